/*
 * Shows one downloadable attachment and lets the user download it, open it in another app or, for
 * some attachments, delete it. The file details come from a parcelable attachment bean if one is
 * passed, otherwise from separate extras; if no URL arrives, the URL is fetched over the network
 * first. A local name derived from the URL or key is checked in the download folder to choose
 * between the download pane and the open-with pane. Downloads run through DownloadUtil and report
 * back through FileDownLoadListener. A stop, a failure or leaving the screen mid-download removes
 * the partial file.
 */
package com.lanbebex.steel.im.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.ams.common.util.FileUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.lanbebex.steel.R;
import com.lanbebex.steel.hrd.demand.model.DemandOrderForm;
import com.lanbebex.steel.im.utils.FileTypeUitls;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.model.BaseModel;
import com.lanbebex.steel.libutils.net.BaseCallback;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.net.NetUtils;
import com.lanbebex.steel.libutils.utils.MD5Utils;
import com.lanbebex.steel.libutils.utils.StringUtil;
import com.lanbebex.steel.libutils.utils.WuageDialog;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.photoalbum.net.NetConfig;
import com.lanbebex.steel.photoalbum.net.PhotoAlbumNetService;
import com.lanbebex.steel.photoalbum.presenter.DownloadUtil;

import java.io.File;
import java.util.List;

import retrofit2.Call;

/**
 * The DownloadUtil task listener hands over the OSS task handle through getDownLoadTask, so a
 * key-less download can later be cancelled.
 */
public class DownloadFileActivity extends BaseActivity implements DownloadUtil.onDownLoadTaskListener {

    public static final String DEMAND_ATTACH_INFO="demand_attach_info";
    public static final String EXTRA_FILE_NAME = "file_name";
    public static final String EXTRA_FILE_SIZE = "file_size";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SUFFIX = "suffix";
    public static final String EXTRA_FILE_KEY="file_key";

    private ImageView fileIcon;
    private TextView sizeTv;

    private String fileName;
    private String filePath;
    private long fileSize;
    private String fileUrl;
    private String fileSuffix;
    private String fileKey;

    /**
     * When non-null, this enables the delete action in the title bar and is sent back as the
     * result when deletion is confirmed.
     */
    DemandOrderForm.ImageInfoBean info;

    private View downloadButton;
    private LinearLayout openWithOtherAppLayout;
    private View progressLayout;
    private ProgressBar progressBar;
    private Button openWithOtherApp;
    /**
     * Set only through getDownLoadTask. deleteDownLoadTask uses it to cancel, and onDownloadFailed
     * uses it to tell a cancel from a real failure.
     */
    private OSSAsyncTask ossAsyncTask;
    private Titlebar titlebar;
    private DownloadUtil downloadUtil;

    View progress;
    View failTextTv;
    private View progressViewLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The attachment bean takes precedence over the individual extras.
        info= (DemandOrderForm.ImageInfoBean) intent.getParcelableExtra(DEMAND_ATTACH_INFO);
        if(info!=null){
            fileName=info.getShowFilename();
            fileSize=Long.valueOf(info.getFileSize());
            fileUrl=info.getFilePath();
            fileSuffix=info.getFileType();
            fileKey=info.getKey();
        }else{
            fileName = intent.getStringExtra(EXTRA_FILE_NAME);
            // A missing extra gives -1. With -1, updateProgress keeps the bar at zero, and the
            // free-space check passes whenever the SD card is usable.
            fileSize = intent.getLongExtra(EXTRA_FILE_SIZE,-1);
            fileUrl = intent.getStringExtra(EXTRA_URL);
            fileSuffix = intent.getStringExtra(EXTRA_SUFFIX);
            fileKey=intent.getStringExtra(EXTRA_FILE_KEY);
        }
        downloadUtil = new DownloadUtil();


        // Used only when no URL was supplied, as the request parameter for loadFileUrls.
        String params = intent.getStringExtra("hrd_params");

        // This must run before checkHasDownload, because that method toggles the views looked up
        // here.
        initView();

        if(!TextUtils.isEmpty(fileUrl)){
            checkHasDownload();
        }else{
            loadFileUrls(params);
        }


    }

    private void checkHasDownload(){
        // getFileName maps the same attachment to the same local name each time, so a file
        // downloaded earlier is found again here.
        File file = new File(DownloadUtil.fileNameFile, getFileName());
        if (file.exists()) {
            //该文件已经下载好了
                filePath = file.getAbsolutePath();
                showOtherAppOpenView();
        } else {
            showDownLoadView();
        }
    }

    private void initView() {
        setContentView(R.layout.download_file_activity);
        progressViewLl = findViewById(R.id.progress_ll);
        progress = findViewById(R.id.progress);
        failTextTv = findViewById(R.id.fail_text);

        // With a known URL the loading pane is hidden at once; otherwise it stays until
        // loadFileUrls answers.
        if(!TextUtils.isEmpty(fileUrl)){
            progressViewLl.setVisibility(View.GONE);
        }

        titlebar = (Titlebar) findViewById(R.id.title_bar);
        titlebar.setTitle(getString(R.string.download_file));

        if(info!=null){
            // Confirming does not touch any file. It returns the same bean with RESULT_OK so the
            // calling screen can remove it.
            titlebar.setTitleRightText("删除");
            titlebar.setRightClickListener(new Titlebar.TitleClick() {
                @Override
                public void titleClick() {
                    WuageDialog.Builder builder=new WuageDialog.Builder(DownloadFileActivity.this);
                    builder.setTitle("确认删除附件？");

                    builder.setClickListener(new WuageDialog.ClickListener() {
                        @Override
                        public void okClick() {
                            Intent intent=new Intent();
                            intent.putExtra(DEMAND_ATTACH_INFO,(Parcelable) info);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                        @Override
                        public void cancelClick() {
                        }
                    });
                    WuageDialog dialog = builder.build(WuageDialog.class);
                    dialog.show();
                }
            });
        }

        TextView fileNameTextView = (TextView) findViewById(R.id.file_name);
        fileNameTextView.setText(fileName);

        downloadButton = findViewById(R.id.download_button);
        progressLayout = findViewById(R.id.progress_layout);
        progressBar = (ProgressBar) progressLayout.findViewById(R.id.progress_bar);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });

        View stopButton = progressLayout.findViewById(R.id.stop_button);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is reset to the download button before the transfer is stopped and its
                // file removed.
                showDownLoadView();
                stopDownload();
            }
        });

        openWithOtherAppLayout = (LinearLayout) findViewById(R.id.open_with_other_app_layout);
        openWithOtherApp = (Button) findViewById(R.id.open_with_other_app);
        // The activity's own onClick override handles this button.
        openWithOtherApp.setOnClickListener(this);
        sizeTv = (TextView) findViewById(R.id.file_size);
        sizeTv.setText(StringUtil.sizeToString(fileSize));
        fileIcon = (ImageView) findViewById(R.id.file_icon);
        fileIcon.setImageResource(FileTypeUitls.getFileResource(this, fileSuffix));

    }

    private void updateProgress(int progress) {
        // With an unknown size (the -1 default) or a zero size, reported progress is ignored and
        // the bar stays at 0.
        if(fileSize<=0){
            progressBar.setProgress(0);
            return;
        }
        progressBar.setProgress(progress);
    }


    private void startDownload() {
        if (!NetUtils.isNetConnected(this)) {
            Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            return;
        }

        if(!isAvailableExternalMemorySize()){//检查存储空间
            Toast.makeText(this,"存储空间不足",Toast.LENGTH_SHORT).show();
            return;
        }

        downloadButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        updateProgress(0);
        //启动下载
        if(TextUtils.isEmpty(fileKey)){
            downloadUtil.setOnDownLoadTaskListener(this);
            downloadUtil.setFilePath(getFileName());
            downloadUtil.getSecurity(this,fileUrl,5,"file", new FileDownLoadListener() );

        }else{
            downloadUtil.setFilePath(getFileName());
            downloadUtil.downloadFileNormal(fileUrl, new FileDownLoadListener() );

        }

    }


    /**
     * 检查SD卡内存是否足够，
     *
     * @return SD卡可用空间是否大于文件大小
     */
    public boolean isAvailableExternalMemorySize() {
        // Returns false when the SD card cannot be used, so the download is refused. For example,
        // 4096-byte blocks × 1000 free blocks gives 4,096,000 bytes, which is not enough for a
        // 5,000,000-byte file.
        if (FileUtil.isCanUseSDCard()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availableBlocks = sf.getAvailableBlocks();
            long availableSize = blockSize * availableBlocks;
            if (availableSize > fileSize) {
                return true;
            }
        }
        return false;
    }

    private void stopDownload() {
        // This uses the same branch as startDownload. A key-less transfer is stopped by cancelling
        // the OSS task and deleting the local file; a keyed one by DownloadUtil.stopDownload.
        if(TextUtils.isEmpty(fileKey)){
            deleteDownLoadTask();
        }else{
            downloadUtil.stopDownload();
        }
    }

    private void deleteDownLoadTask(){

        if (ossAsyncTask != null) {
            ossAsyncTask.cancel();
        }
        File file = new File(DownloadUtil.fileNameFile, getFileName());
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared so that no task callback reaches the destroyed activity.
        downloadUtil.setOnDownLoadTaskListener(null);
        // A visible progress pane means a transfer is in flight. Both stop paths and the file
        // deletion run so no half-written file is left for checkHasDownload.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            stopDownload();
            deleteDownLoadTask();
        }
    }

    @Override
    protected void handleTitleBarEvent(int id) {

    }

    @Override
    public void getDownLoadTask(OSSAsyncTask task) {
        this.ossAsyncTask = task;
    }

    //打开文件
    private void openWithOtherApp(String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority string must match the FileProvider declared for the app. The content URI
        // together with the read-permission flag lets the chosen app read a private file.
        Uri uri = FileProvider.getUriForFile(this, "com.wuage.steel.fileprovider", new File(filePath));
        // The MIME type is looked up from the suffix. An unknown extension yields null, which
        // leaves the type unset.
        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileSuffix));
        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.choose_app));
        startActivity(chooserIntent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.open_with_other_app) {
            // filePath is set only once the file exists locally, whether found by checkHasDownload
            // or written by a successful download. Until then the click does nothing.
            if (!TextUtils.isEmpty(filePath)) {
                openWithOtherApp(filePath);
            }
        }
    }

    //显示下载界面
    private void showDownLoadView() {
        downloadButton.setVisibility(View.VISIBLE);
        openWithOtherAppLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    //显示打开文件的界面
    private void showOtherAppOpenView() {
        titlebar.setTitle(getString(R.string.open_with_other_app));
        downloadButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        openWithOtherAppLayout.setVisibility(View.VISIBLE);
    }

    private String getFileName() {
        if(TextUtils.isEmpty(fileKey)){
            // For example, name "report" and suffix "pdf" give "report" + MD5(url) + ".pdf". The
            // hash keeps same-named files from different URLs apart.
            return toSingleSegment(fileName + MD5Utils.getMD5String(fileUrl) + "." + fileSuffix);

        }else{
            String re="\\.";
            // The name is split on a literal dot, and the last piece becomes the extension.
            // "a.b.docx" gives "docx". A name with no dot, such as "readme", gives MD5(key) +
            // ".readme".
            String[] fileTypes=fileName.split(re);
            return toSingleSegment(MD5Utils.getMD5String(fileKey)+"."+fileTypes[fileTypes.length-1]);
        }

    }

    private static String toSingleSegment(String name) {
        // Both '/' and the platform separator are replaced, so the name stays a single path
        // segment inside the download folder. For example, "a/b.pdf" becomes "a_b.pdf".
        return name.replace('/', '_').replace(File.separatorChar, '_');
    }
    private class FileDownLoadListener implements DownloadUtil.OnDownloadListener {

        @Override
        public void onDownloadSuccess(final File file) {
            // View changes are posted to the UI thread. filePath is set before the open-with pane
            // appears, so its button works at once.
            DownloadFileActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    filePath = file.getAbsolutePath();
                    showOtherAppOpenView();
                }
            });
        }

        @Override
        public void onDownloading(int progress) {
            updateProgress(progress);
        }

        @Override
        public void onDownloadFailed() {
            DownloadFileActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A cancel is recognised only through the OSS task, so it can be detected only
                    // for key-less downloads.
                    if (ossAsyncTask != null && ossAsyncTask.isCanceled()) {
                        Toast.makeText(DownloadFileActivity.this, R.string.download_cancel, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DownloadFileActivity.this, getString(R.string.downLoad_fail), Toast.LENGTH_SHORT).show();
                    }
                    // A failed or stopped download may have written part of the file, which
                    // checkHasDownload would take as complete.
                    deleteDownLoadTask();
                    showDownLoadView();
                }
            });
        }
    }

    private void loadFileUrls(String params){
        PhotoAlbumNetService photoAlbumNetService = NetEngineFactory.getService(PhotoAlbumNetService.class);
        // Only the first returned URL is used. Once it is known, the same local-file check runs as
        // when the URL is passed in.
        Call<BaseModel<List<String>>> call = photoAlbumNetService.getImageUrls(NetConfig.GET_HRD_PRODUCT_IMAGE_URL, params);
        call.enqueue(new BaseCallback<BaseModel<List<String>>, List<String>>() {
            @Override
            public void onSuccess(List<String> events) {
                if(events!=null && events.size()>0){
                    // This reveals the title bar's right-hand text only when a URL was found.
                    titlebar.showRightTV(View.VISIBLE);
                    fileUrl = events.get(0);
                    checkHasDownload();
                    progressViewLl.setVisibility(View.GONE);
                }else{
                    // An empty list is handled like a failed request: the spinner gives way to the
                    // failure text, and the download pane is never set up.
                    failTextTv.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                failTextTv.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });
    }
}
