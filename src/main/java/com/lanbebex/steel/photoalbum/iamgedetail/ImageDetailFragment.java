/*
 * Shows one album image in a zoomable Fresco view, loading it from a network URL, a cached copy,
 * or a local file path, and can download a larger copy. newInstance packs the arguments and
 * onCreate reads them back. onCreateView wires the tap gestures, the optional long-press save and
 * the optional original-image download button, and onActivityCreated picks the image source and
 * loads it. Download results reach the shared handler, which either shows the downloaded file or
 * swaps in the failure image. A single tap posts finishRun with a delay, and a double tap or
 * multi-touch removes it again, so those gestures do not close the viewer.
 */
package com.lanbebex.steel.photoalbum.iamgedetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.lanbebex.steel.libutils.utils.BitmapUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.photoalbum.R;
import com.lanbebex.steel.photoalbum.model.ImageInfo;
import com.lanbebex.steel.photoalbum.presenter.DownloadUtil;
import com.lanbebex.steel.photoalbum.presenter.PhotoAlbumHelper;
import com.lanbebex.steel.photoalbum.utils.ImageFileManager;
import com.lanbebex.steel.photoalbum.zoomable.DoubleTapGestureListener;
import com.lanbebex.steel.photoalbum.zoomable.ZoomableDraweeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class ImageDetailFragment extends Fragment {

	/**
	 * The media item being shown, read from the "info" argument. Most methods dereference it
	 * without a null check, so every instance needs this argument.
	 */
	private PhotoAlbumHelper.MediaInfo info;

	private ZoomableDraweeView mImageView;
	private ImageView failImageView;
	private PreAndDownloadImagePagerActivity.MessageInfo messageInfo;
	private TextView imageDownloadTv;//大图下载
	/**
	 * When true, a long press on the image offers to save it to the gallery.
	 */
	private boolean isNeedSave = false;
	/**
	 * When true, onActivityCreated hands URLs straight to Fresco. When false, it first looks in
	 * the ImageFileManager caches and downloads only on a miss.
	 */
	private boolean justShowNetImg = true;
	private boolean isDisappear = true;
	public static final String IS_NEED_SAVE = "isNeedSave";//用于长按图片保存的标识
	//只显示网络图片， 预览图和大图都显示网络图片和本地的图片 。
	public static final String JUST_SHOW = "just_show";

	/**
	 * Packs every option into the arguments bundle. A non-null messageInfo makes onCreateView set
	 * up the original-image download button.
	 */
	public static ImageDetailFragment newInstance(PreAndDownloadImagePagerActivity.MessageInfo messageInfo, PhotoAlbumHelper.MediaInfo info,
												  boolean isNeedSaveImg, boolean justShowNetImg) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putParcelable("info", info);
		args.putBoolean(IS_NEED_SAVE, isNeedSaveImg);
		args.putBoolean(JUST_SHOW, justShowNetImg);
		args.putParcelable("message_info", messageInfo);
		f.setArguments(args);
		return f;
	}

	/**
	 * Leaves IS_NEED_SAVE, JUST_SHOW and message_info unset, so onCreate falls back to no
	 * long-press save, direct network loading and no download button.
	 */
	public static ImageDetailFragment newInstance(PhotoAlbumHelper.MediaInfo info) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putParcelable("info", info);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getArguments();
		// Each value is guarded against missing arguments, and the fallbacks false and true match
		// the fields' initial values.
		info = getArguments() != null ? (PhotoAlbumHelper.MediaInfo) getArguments().getParcelable("info") : null;
		messageInfo = getArguments() != null ? (PreAndDownloadImagePagerActivity.MessageInfo) getArguments().getParcelable("message_info") : null;
		isNeedSave = getArguments() != null ? getArguments().getBoolean(IS_NEED_SAVE) : false;
		justShowNetImg = getArguments() != null ? getArguments().getBoolean(JUST_SHOW, true) : true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container,
				false);
		mImageView = (ZoomableDraweeView) v.findViewById(R.id.image);
		imageDownloadTv = (TextView)v.findViewById(R.id.origin_download);
		mImageView.setAllowTouchInterceptionWhileZoomed(false);
		mImageView.setIsLongpressEnabled(false);
		DoubleTapGestureListener gesListener = new DoubleTapGestureListener(mImageView);
		// The first tap has already posted finishRun through onClick, so a double tap removes it
		// to keep the viewer open.
		gesListener.setTwoClickListener(new DoubleTapGestureListener.TwoClickListener() {
			@Override
			public void doubleClick() {
				handler.removeCallbacks(finishRun);
			}
		});
		mImageView.setTapListener(gesListener);
		//多触点监听
		mImageView.setPointListener(new ZoomableDraweeView.PointListener() {
			@Override
			public void morePointClick() {
				// The removal waits 100 ms, so it also cancels a finishRun posted by a click that
				// lands just after the multi-touch starts.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						handler.removeCallbacks(finishRun);
					}
				},100);

			}
		});
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The 300 ms delay gives a double tap or multi-touch time to cancel the close.
				handler.postDelayed(finishRun,300);
			}
		});
		failImageView = (ImageView) v.findViewById(R.id.image_fail);
		failImageView.setVisibility(View.GONE);
		//长按保存图片
		if (isNeedSave) {
			mImageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// These tags choose the branch in saveImageToGallery: GIFs are read only from
					// the gif cache, other images from the original cache or the big-thumbnail
					// cache.
					if(info.getImageType() == ImageInfo.EImageType.GIF){
						saveImage("gif");
					}else{
						saveImage("big");
					}


					return true;
				}
			});
		}
		if (messageInfo != null){
			showDownloadView(messageInfo);
		}

		return v;
	}

	private void saveImage(final String imageType) {
		// Builds a one-item list dialog; picking that item copies the image into the gallery
		// folder.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
				android.R.style.Theme_Holo_Light_Dialog));
		/**
		 * "保存"
		 */
		final String mSaveFile = "保存";
		builder.setItems(new String[]{
				mSaveFile
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveImageToGallery(getActivity(),imageType);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String url = info.getShowImagePath();
		if (!justShowNetImg){
			// Cache lookup order: a GIF checks only the gif cache; any other type checks the
			// original image and then the big thumbnail. Both non-GIF cases request the "big"
			// download type.
			if (url.startsWith("http")) {
				File file  = null;
				ImageInfo.EImageType imageType = info.getImageType();
				String imageDownLoadType = "big";
				if(imageType== ImageInfo.EImageType.GIF){
					file = ImageFileManager.getGifImage(url);
					imageDownLoadType = "gif";
				}else {
					file = ImageFileManager.getOriginalImage(url);
					if(file == null){
						file = ImageFileManager.getThumbBigImage(url);
						imageDownLoadType = "big";
					}

				}
				if(file != null) {
					showLocalImage(file.getAbsolutePath());
				}else{
					// On a cache miss, the small thumbnail is shown as a placeholder while the
					// full image downloads. The handler replaces it when the download finishes.
					File smallFile = ImageFileManager.getThumbSmallImage(url);
					if(smallFile != null){
						showLocalImage(smallFile.getAbsolutePath());
					}
					// Results are forwarded as handler messages, so showLocalImage and the view
					// changes run in handleMessage on the handler's thread, not inside the
					// listener.
					new DownloadUtil().getSecurity(getContext(), url, 1, imageDownLoadType, new DownloadUtil.OnDownloadListener() {
						@Override
						public void onDownloadSuccess(final File file) {
							Message msg = handler.obtainMessage(DOWNLOAD_SUCCESS);
							Bundle bundle = new Bundle();
							bundle.putString("path", file.getAbsolutePath());
							msg.setData(bundle);
							handler.sendMessage(msg);
						}

						@Override
						public void onDownloading(int progress) {

						}

						@Override
						public void onDownloadFailed() {
							Message msg = handler.obtainMessage(DOWNLOAD_FAIL);
							handler.sendMessage(msg);
						}
					});
				}
			} else {
				showLocalImage(info.getShowImagePath());
			}
			return ;
		}
		if (!url.startsWith("http") && !url.startsWith("//")) {
			showLocalImage(info.getShowImagePath());
		} else {
			//协议相对地址补全为https
			if (url.startsWith("//")) {
				url = "https:" + url;
			}
			PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
			AbstractDraweeController controller = draweeControllerBuilder
					.setUri(url)
					.setAutoPlayAnimations(true)
					.build();
			mImageView.setController(controller);
		}
	}

	public void showLocalImage(String path) {

		// Only the GIF branch turns on animation autoplay and sets the view visible again. That
		// undoes the GONE set by a failed download.
		if (info.getImageType() == ImageInfo.EImageType.GIF) {
			mImageView.setVisibility(View.VISIBLE);
			//加载gif图
			PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
			AbstractDraweeController controller = draweeControllerBuilder
					.setUri("file://" + path)
					.setAutoPlayAnimations(true)
					.build();
			mImageView.setController(controller);
		} else {
			File file = new File(path);

			Uri uri = Uri.fromFile(file);
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri(uri)
					.build();
			mImageView.setController(controller);

		}
	}

	/**
	 * Message codes for the handler; a successful download passes its file path in the message
	 * bundle under "path".
	 */
	public static final int DOWNLOAD_SUCCESS = 0;
	public static final int DOWNLOAD_ING = 1;
	public static final int DOWNLOAD_FAIL = 2;

	/**
	 * Does nothing once the fragment is detached. Otherwise the pager activity closes itself
	 * through finishCallback, and any other host activity is simply finished.
	 */
	Runnable finishRun = new Runnable() {
		@Override
		public void run() {
			Activity activity = getActivity();
			if(activity != null){
				if(activity instanceof PreAndDownloadImagePagerActivity){
					((PreAndDownloadImagePagerActivity) activity).finishCallback();
				}else{
					activity.finish();
				}
			}
		}
	};
	/**
	 * Created with the no-argument constructor, so it is tied to the looper of the thread that
	 * builds the fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case DOWNLOAD_SUCCESS:
					Bundle bundle = msg.getData();
					String path = bundle.getString("path");
					showLocalImage(path);
					break;
				case DOWNLOAD_FAIL:
					// A failed download hides the zoomable view and shows failImageView in its
					// place.
					if (mImageView != null) mImageView.setVisibility(View.GONE);
					failImageView.setVisibility(View.VISIBLE);
					break;
			}
		}
	};
	/**
	 * 保存图片
	 * @param context
	 */
	//先不判断SD卡
	//步骤 : 判断图片的类型      首先判断是否有gif图    有   gif图   没有  判断大图  原图
	public void saveImageToGallery(Context context,String imageType) {
		//判断是本地还是网络
		String path = info.getShowImagePath();
		//用于保存的文件
		File file = null;
		String fileSuffix = "";
		// For a URL, "gif" reads only the gif cache and "big" prefers the original and then the
		// big thumbnail. Any other type string leaves file null and leads to the failure toast
		// below.
		if (path.startsWith("http")) {
	         //网络
			if(imageType.equals("gif")){
				//gif
				File diskCacheFile = ImageFileManager.getGifImage(path);
				file = diskCacheFile;
			}else if(imageType.equals("big")){
				File diskCacheFile = ImageFileManager.getOriginalImage(path);
				if(diskCacheFile == null){
					diskCacheFile = ImageFileManager.getThumbBigImage(path);
				}
				file = diskCacheFile;
			}
		}else{
			//本地
			File diskCacheFile = new File(path);
			// A local path is used only if the file still exists.
			if (diskCacheFile.exists()) {
				file = diskCacheFile;
			}
		}
		if(file != null){
			FileInputStream fosfrom = null;
			try {
				fosfrom = new FileInputStream(file);
				// The suffix is used in the saved file name. If it is empty, the name falls back
				// to ".gif" or ".jpg" depending on imageType.
				fileSuffix = BitmapUtils.getFileSuffix(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 首先保存图片
			File dir = ImageFileManager.IMAGE_SAVE_DIR;
			// The save folder is created on first use, including any missing parent folders.
			if(!dir.exists()){
				dir.mkdirs();
			}

			String fileName = "";
			if(imageType.equals("gif")){
				// Example: with fileSuffix "png", the name is getIMGNameFromUrl(path, "gif") +
				// ".png"; with an empty suffix it ends in ".gif".
				fileName = DownloadUtil.getIMGNameFromUrl(path,"gif") + ((TextUtils.isEmpty(fileSuffix)) ? ".gif" : "."+fileSuffix);
			}else if(imageType.equals("big")){
				fileName = DownloadUtil.getIMGNameFromUrl(path,"big") + ((TextUtils.isEmpty(fileSuffix)) ? ".jpg" : "."+fileSuffix);
			}
			// The name depends only on the path and type, so saving the same image again opens the
			// same file and FileOutputStream truncates it.
			File fileLocal = new File(dir, fileName);
			try {
				FileOutputStream fosto = new FileOutputStream(fileLocal);
				// Copies in 2048-byte chunks until read returns -1 at the end of the stream.
				byte[] bt = new byte[2048];
				int c;
				while ((c = fosfrom.read(bt)) > 0) {
					fosto.write(bt, 0, c); //将内容写到新文件当中
				}
				fosto.flush();
				fosto.close();
				fosfrom.close();
				// Asks the media scanner to index the new file so gallery apps can list it.
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://" + fileLocal.getAbsolutePath())));
				Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}
		}else{
			//失败
			Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void setDisappear(boolean disappear) {
		isDisappear = disappear;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Formats a byte count with two decimals. The limits are strict, so 1536 gives "1.50KB",
	 * exactly 1048576 gives "1024.00KB", and 500 gives "500B".
	 */
	private String mkCalculate(long size){
		String value = "";
		DecimalFormat df = new DecimalFormat("0.00");
		//换算成M
		if(size > 1024 * 1024){
			float result = (float)size/(1024 * 1024);
			value = df.format(result) + "M";
		}else if(size > 1024){
			float result = (float)size/(1024);
			value = df.format(result)+ "KB";
		}else{
			value = size + "B";
		}
		return value;
	}

	/**
	 * 显示大图下载等下载界面
	 * @param message
	 */
	private void showDownloadView(final PreAndDownloadImagePagerActivity.MessageInfo message){
		// The button is shown only when downloading is allowed, the image type is ORIGIN, and no
		// file named by getIMGNameFromUrl(imagePath, "original") exists in fileNameImg yet.
		if(message.canDownload) {
			String imgUrl = ImageFileManager.getIMGNameFromUrl(message.imagePath,"original");
			File file = new File(ImageFileManager.fileNameImg, imgUrl);
			//本地文件不存在   且  有原图可以下载
			if(message.imageType == ImageInfo.EImageType.ORIGIN &&  !file.exists()){
				//显示下载按钮
				String size = mkCalculate(message.size);
				// The label is the look_original_img string followed by the formatted size, for
				// example "(2.35M)".
				imageDownloadTv.setText(getString(R.string.look_original_img)+ "(" +size + ")");
				imageDownloadTv.setVisibility(View.VISIBLE);
			}else{
				imageDownloadTv.setVisibility(View.GONE);
			}
		}else{
			imageDownloadTv.setVisibility(View.GONE);
		}
		//大图下载
		imageDownloadTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//下载成功   展示高清图片
				final CharSequence text = imageDownloadTv.getText();
				imageDownloadTv.setText(R.string.loadding);
				imageDownloadTv.setClickable(false);
				new DownloadUtil().getSecurity(getActivity(), message.imagePath, 1, "original", new DownloadUtil.OnDownloadListener() {
					@Override
					public void onDownloadSuccess(final File file) {
						// The success callback posts to the UI thread through the handler, which
						// needs no activity, before touching views. The original then replaces the
						// current image and the button is hidden.
						handler.post(new Runnable() {
							@Override
							public void run() {
								//显示原图
								showLocalImage(file.getAbsolutePath());
								imageDownloadTv.setVisibility(View.GONE);
							}
						});
					}

					@Override
					public void onDownloading(final int progress) {
						// Progress is only logged; the button keeps showing the loading text.
						String tip = "---onLoading="+progress;
						LogUtil.i("jing", tip);
					}

					@Override
					public void onDownloadFailed() {
						// The button gets its text back and can be tapped again.
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageDownloadTv.setText(text);
								imageDownloadTv.setClickable(true);
							}
						});
					}
				});
			}
		});
	}
}
