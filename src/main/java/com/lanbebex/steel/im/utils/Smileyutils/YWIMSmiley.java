/*
 * Holds the settings for one smiley set: drawable resource ids and, for emoji sets, shortcut
 * texts, meanings and a column-by-row page grid. The chosen constructor fixes the type, and only
 * the emoji constructors set the grid counts.
 */
package com.lanbebex.steel.im.utils.Smileyutils;

/**
 * 消息模块表情对象配置。
 */
public class YWIMSmiley {
	/**
	 * Values of type; the no-argument constructor leaves type at 0, which matches neither.
	 */
	public static final int SMILEY_TYPE_EMOJI = 1;
	public static final int SMILEY_TYPE_IMAGE = 2;
	private int[] smileyResArray;
	private String[] shortCuts;
	private String[] meanings;
	
	private int indicatorIconResId;
	private int horizontalCount;
	private int verticalCount;
	/**
	 * 表情类型：
	 * SMILEY_TYPE_EMOJI：网上emoji表情和产品小表情的集合；
	 * SMILEY_TYPE_IMAGE：PNG格式图片集合；
	 */
	private int type;

	/**
	 * Leaves every field at its default (null arrays, zero counts and type), so setters must fill
	 * it in; type has no setter.
	 */
	public YWIMSmiley(){
		
	}
	
	/**
	 * image smiley
	 * @param smileyResArray
	 */
	public YWIMSmiley(int[] smileyResArray){
		this.smileyResArray = smileyResArray;
		this.type = SMILEY_TYPE_IMAGE;
	}
	
	/**
	 * emoji smiley，默认每页7列3行
	 * @param smileyResArray
	 * @param shortCuts
	 * @param meanings
	 */
	public YWIMSmiley(int[] smileyResArray, String[] shortCuts, String[] meanings) {
		// Without explicit counts the grid is 7 columns by 3 rows.
		this.smileyResArray = smileyResArray;
		this.shortCuts = shortCuts;
		this.meanings = meanings;
		this.horizontalCount = 7;
		this.verticalCount = 3;
		this.type = SMILEY_TYPE_EMOJI;
	}
	
	/**
	 * emoji smiley
	 * @param smileyResArray
	 * @param shortCuts
	 * @param meanings
	 * @param columnCount
	 * @param rowCount
	 */
	public YWIMSmiley(int[] smileyResArray, String[] shortCuts, String[] meanings, int columnCount, int rowCount) {
		this.smileyResArray = smileyResArray;
		this.shortCuts = shortCuts;
		this.meanings = meanings;
		this.horizontalCount = columnCount;
		this.verticalCount = rowCount;
		this.type = SMILEY_TYPE_EMOJI;
	}

	/**
	 * Getters and setters pass the array references through without copying, so a caller's later
	 * edits to an array show up here.
	 */
	public int[] getSmileyResArray() {
		return smileyResArray;
	}

	public void setSmileyResArray(int[] smileyResArray) {
		this.smileyResArray = smileyResArray;
	}

	public String[] getShortCuts() {
		return shortCuts;
	}

	public void setShortCuts(String[] shortCuts) {
		this.shortCuts = shortCuts;
	}

	public String[] getMeanings() {
		return meanings;
	}

	public void setMeanings(String[] meanings) {
		this.meanings = meanings;
	}

	public int getHorizontalCount() {
		return horizontalCount;
	}

	public void setHorizontalCount(int horizontalCount) {
		this.horizontalCount = horizontalCount;
	}

	public int getVerticalCount() {
		return verticalCount;
	}

	public void setVerticalCount(int verticalCount) {
		this.verticalCount = verticalCount;
	}

	/**
	 * 代表不同的UI需要
	 * @return
	 */
	public int getType() {
		return type;
	}

	/**
	 * Stays 0 unless setIndicatorIconResId is called; no constructor sets it.
	 */
	public int getIndicatorIconResId() {
		return indicatorIconResId;
	}

	public void setIndicatorIconResId(int indicatorIconResId) {
		this.indicatorIconResId = indicatorIconResId;
	}
}
