/*
 * Holds one steel mill entry for selection lists: name, id, pinyin full name, an index letter, a
 * selection flag and price and warehouse fields. The String constructor parses "id:::name" text
 * and derives the pinyin name and the letter from it. The copy constructor and the Parcel form
 * carry only name, id, selection, letter, full name and price, while Java serialization covers
 * every non-static field. Equality and hash code depend only on the name.
 */
package com.lanbebex.steel.hrd.ordermanager.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanbebex.steel.libutils.utils.PinyinUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SteelWorkInfo implements Serializable, Parcelable {
    private String name;
    private String id;
    private String steelWorkLetter;
    /**
     * Built through the String constructor, so it gets id "0" and a letter derived from the pinyin
     * of its name.
     */
    public static SteelWorkInfo NOLIMIT_STEELWORKINFO = new SteelWorkInfo("不限钢厂");
    private boolean selected;
    private String fullName;
    private long warehouseId;

    private String priceWithFreight;
    private String priceWithoutFreight;
    private String warehouse;
    private String supplyWeight;
    private String weightWay;
    private String price;

    public long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public SteelWorkInfo() {
    }

    /**
     * Copies six fields only; warehouseId stays 0 and the freight prices, warehouse, supply weight
     * and weight way stay null in the copy.
     */
    public SteelWorkInfo(SteelWorkInfo steelWorkInfo) {
        this.name = steelWorkInfo.name;
        this.selected = steelWorkInfo.selected;
        this.steelWorkLetter = steelWorkInfo.steelWorkLetter;
        this.fullName = steelWorkInfo.fullName;
        this.id = steelWorkInfo.id;
        this.price = steelWorkInfo.price;
    }

    /**
     * With the separator, the first part is the id and the second part is the name: "7:::A" gives
     * id "7" and name "A". Text after a second ":::" is dropped, so "1:::A:::B" gives name "A".
     * Without the separator, the whole text becomes the name and the id is "0".
     */
    public SteelWorkInfo(String info) {
        String[] pairs = info.split(":::");
        if (pairs.length > 1) {
            this.name = pairs[1];
            this.id = pairs[0];
        } else {
            this.name = info;
            // The three "no limit" spellings are collapsed into one name so they compare equal
            // under equals, which checks only the name.
            if (TextUtils.equals(this.name, "不限") ||
                    TextUtils.equals(this.name, "不限钢厂") ||
                    TextUtils.equals(this.name, "钢厂不限")) { //过滤不限条件
                this.name ="不限钢厂";
            }
            this.id = "0";
        }
        // The full name is the pinyin spelling with spaces as separators; its first character
        // becomes the index letter.
        this.fullName = PinyinUtils.getFullSpell(this.name, " ");
        steelWorkLetter = fullName.substring(0, 1);
        // A letter that is a punctuation mark is grouped under "#" instead of under its own
        // symbol.
        if (compileExChar(steelWorkLetter)) {
            steelWorkLetter = "#";
        }
    }

    /*判断是否有特殊符号*/
    private boolean compileExChar(String str) {
        // The class lists both ASCII and full-width punctuation; find() returns true as soon as
        // any single character of str matches.
        String limitEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(limitEx);
        Matcher m = pattern.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public String getPriceWithFreight() {
        return priceWithFreight;
    }

    public void setPriceWithFreight(String priceWithFreight) {
        this.priceWithFreight = priceWithFreight;
    }


    public String getPriceWithoutFreight() {
        return priceWithoutFreight;
    }

    public void setPriceWithoutFreight(String priceWithoutFreight) {
        this.priceWithoutFreight = priceWithoutFreight;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getSupplyWeight() {
        return supplyWeight;
    }

    public void setSupplyWeight(String supplyWeight) {
        this.supplyWeight = supplyWeight;
    }

    public String getWeightWay() {
        return weightWay;
    }

    public void setWeightWay(String weightWay) {
        this.weightWay = weightWay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSteelWorkLetter() {
        return steelWorkLetter;
    }

    public void setSteelWorkLetter(String steelWorkLetter) {
        this.steelWorkLetter = steelWorkLetter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, and selected comes back from
     * the int 1 or 0. Fields that are not written are left at their defaults after unparcelling.
     */
    public static final Creator<SteelWorkInfo> CREATOR = new Creator<SteelWorkInfo>() {
        @Override
        public SteelWorkInfo createFromParcel(Parcel in) {
            SteelWorkInfo info = new SteelWorkInfo();
            info.setName(in.readString());
            info.setId(in.readString());
            info.setSelected(in.readInt() == 1);
            info.setSteelWorkLetter(in.readString());
            info.setFullName(in.readString());
            info.setPrice(in.readString());
            return info;
        }

        @Override
        public SteelWorkInfo[] newArray(int size) {
            return new SteelWorkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeInt(selected ? 1 : 0);
        dest.writeString(steelWorkLetter);
        dest.writeString(fullName);
        dest.writeString(price);
    }

    /**
     * Only the name is compared, so two entries with the same name but different ids or prices are
     * equal, and collections treat them as one entry.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SteelWorkInfo)) return false;

        SteelWorkInfo p = (SteelWorkInfo) obj;

        return TextUtils.equals(this.name, p.name);
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
