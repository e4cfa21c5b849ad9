/*
 * Fetches the promotion entries for a page from the IM service and renders them. Floating
 * red-package entries go to a SlidingSmallView that must already exist in the layout, and other
 * entries go to a promotion layout that is inflated and added to a container. The network callback
 * calls onNetSuccess, which routes each entry through the two parsePromotionInfo overloads to
 * setRedPackage or setPromotionConfig. setPromotionConfig first fetches the picture through Fresco
 * on a background executor, then on the main thread adds the view and sets click and close
 * listeners. Clicks open app-scheme links by intent or web links in WebViewActivity, and both
 * clicks and closes are reported through trackPromotion.
 */
package com.lanbebex.steel.hrd.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.web.WebViewActivity;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.DensityUtil;
import com.lanbebex.steel.view.SlidingSmallView;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;

public class PromotionConfigLoader {
    /**
     * Position codes compared with PromotionModel.showPosition. 2 and 4 use the promotion_layout_2
     * section and 3 uses promotion_layout_3; 5 is shown in the red-package view instead.
     */
    public static final int SHOW_POSTION_MIDDLE = 2;
    public static final int SHOW_POSTION_BOTTOM = 3;
    public static final int SHOW_POSTION_MIDDLE_RED = 4;
    public static final int SHOW_POSTION_FLOAT_RED = 5;

    private static final DefaultExecutorSupplier EXECUTOR_SUPPLIER = new DefaultExecutorSupplier(1);

    /**
     * An empty or null list only hides the red package. Otherwise every FLOAT_RED and every
     * MIDDLE_RED entry is rendered as it is met, and at most one other entry is rendered after the
     * loop.
     */
    private static void onNetSuccess(Activity act, ViewGroup viewGroup, List<PromotionModel> body) {
        if (body == null || body.size() == 0) {
            removeRedPackage(viewGroup);
            return;
        }
        boolean showRp = false;
        int index = -1;
        // index remembers the last entry of any other position, but each MIDDLE_RED entry resets
        // it. So only such an entry that comes after the last MIDDLE_RED survives. Example:
        // positions [2, 4, 3] give i=0 index 0, then i=1 index -1 and the MIDDLE_RED entry is
        // shown, then i=2 index 2, so the bottom entry is shown after the loop.
        for (int i = 0; i < body.size(); i++) {
            PromotionModel model = body.get(i);
            if (model.showPosition == SHOW_POSTION_FLOAT_RED) {
                showRp = true;
                parsePromotionInfo(viewGroup, model);
            } else if (model.showPosition == SHOW_POSTION_MIDDLE_RED) {
                index = -1;
                parsePromotionInfo(act, viewGroup, body.get(i));
            } else {
                index = i;
            }
        }
        if (index != -1) {
            parsePromotionInfo(act, viewGroup, body.get(index));
        }
        // With no FLOAT_RED entry in the list, a red package left from an earlier load is hidden.
        if (!showRp) {
            removeRedPackage(viewGroup);
        }
    }


    /**
     * With an activity, MIDDLE and MIDDLE_RED entries are added to the window's
     * android.R.id.content container rather than to the given group. Every other case, and any
     * call without an activity, uses viewGroup.
     */
    private static void parsePromotionInfo(Activity act, ViewGroup viewGroup, PromotionModel model) {
        if (act != null && (model.showPosition == SHOW_POSTION_MIDDLE || model.showPosition == SHOW_POSTION_MIDDLE_RED)) {
            View dvGroup = act.getWindow().getDecorView();
            ViewGroup containerView = (ViewGroup) dvGroup.findViewById(android.R.id.content);
            parsePromotionInfo(containerView, model);
        } else {
            parsePromotionInfo(viewGroup, model);
        }
    }

    /**
     * FLOAT_RED goes to the red-package view; every other position, including unknown codes, goes
     * to the promotion layout.
     */
    private static void parsePromotionInfo(ViewGroup viewGroup, PromotionModel model) {
        if (model.showPosition == SHOW_POSTION_FLOAT_RED) {
            setRedPackage(viewGroup, model);
        } else {
            setPromotionConfig(viewGroup, model);
        }
    }

    private static void test(ViewGroup viewGroup, String pageId) {
        PromotionModel model = new PromotionModel();
        model.showPosition = SHOW_POSTION_BOTTOM;
        if (TextUtils.equals(pageId, "SELLER_HOME_PAGE_ID")
                || TextUtils.equals(pageId, "BUYER_HOME_PAGE_ID")) {
            model.showPosition = SHOW_POSTION_MIDDLE_RED;
        }
        model.setLink("www.promo.example");
        model.pic = "https://images.promo.example/image/banner.png";
        setPromotionConfig(viewGroup, model);
    }

    /**
     * Nothing is added to group until the picture has been fetched and decoded; a fetch that fails
     * or returns no image leaves the screen unchanged. The same imageRequest is later given to the
     * drawee views, so they load the picture themselves instead of using the reference fetched
     * here.
     */
    public static void setPromotionConfig(final ViewGroup group, final PromotionModel info) {
        String url = info.getPic();
        final Context context = group.getContext();
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        final DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, context);
        // A 6 dp radius converted to pixels rounds all four corners; this hierarchy is applied to
        // promotion_icon_2 only.
        int radius = DensityUtil.dip2px(context, 6);
        final GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setRoundingParams(RoundingParams.fromCornersRadii(radius, radius, radius, radius))
                .build();

        final DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber =
                new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    public void onNewResultImpl(
                            DataSource<CloseableReference<CloseableImage>> dataSource) {
                        dataSource.isFinished();
                        CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                        // A null result means no image is available, so no view is added.
                        if (imageReference != null) {
                            try {

                                // The subscriber runs on the background executor, so all view
                                // changes are posted to the main looper.
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // addPromotionView runs first so that promotion_layout
                                        // exists before the lookup on the next line.
                                        addPromotionView(group, info);
                                        final View promotionView = group.findViewById(R.id.promotion_layout);
                                        promotionView.setVisibility(View.VISIBLE);
                                        // For a non-empty link, the click is tracked and the
                                        // banner is hidden and detached before navigation starts.
                                        final View.OnClickListener onClickListener = new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String appUrl = info.link;
                                                if (!TextUtils.isEmpty(appUrl)) {
                                                    trackPromotion("活动点击", info);
                                                    Uri uri = Uri.parse(appUrl);
                                                    String scheme = uri.getScheme();
                                                    promotionView.setVisibility(View.GONE);
                                                    removePromotionView(group);
                                                    // App-scheme links are opened by an intent limited
                                                    // to this app's own package. If starting it throws,
                                                    // the click ends silently without the web fallback.
                                                    if ("wuage".equalsIgnoreCase(scheme)
                                                            || "wuageseller".equalsIgnoreCase(scheme)) {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        intent.setPackage(context.getPackageName());
                                                        try {
                                                            context.startActivity(intent);
                                                            return;
                                                        } catch (Exception e) {
                                                            return;
                                                        }
                                                    } else if ("http".equalsIgnoreCase(scheme)
                                                            || "https".equalsIgnoreCase(scheme)) {
                                                        WebViewActivity.startWebViewActivity(context, appUrl);
                                                        return;
                                                    }
                                                }
                                                if (appUrl != null) {
                                                    if (!appUrl.startsWith("http://") && !appUrl.startsWith("https://")) {
                                                        appUrl = "http://" + appUrl;
                                                    }
                                                    WebViewActivity.startWebViewActivity(context, appUrl);
                                                }
                                                // A MIDDLE banner is always detached after a click,
                                                // including when the link is empty and the steps
                                                // above were skipped.
                                                if (info.showPosition == PromotionConfigLoader.SHOW_POSTION_MIDDLE) {
                                                    removePromotionView(group);
                                                }
                                            }
                                        };
                                        // For MIDDLE the icon itself takes clicks. For MIDDLE_RED
                                        // only the promotion_click_postion area does, since
                                        // addPromotionView shows that area only for MIDDLE_RED.
                                        final View clickPos = promotionView.findViewById(R.id.promotion_click_postion);
                                        SimpleDraweeView icon = promotionView.findViewById(R.id.promotion_icon_2);
                                        icon.setHierarchy(hierarchy);
                                        if (icon != null) {
                                            icon.setClickable(true);
                                            icon.setImageRequest(imageRequest);
                                            if (info.showPosition == PromotionConfigLoader.SHOW_POSTION_MIDDLE) {
                                                icon.setOnClickListener(onClickListener);
                                            }
                                        }
                                        if (clickPos != null) {
                                            clickPos.setOnClickListener(onClickListener);
                                        }

                                        // The bottom section's icon always opens the link when
                                        // clicked.
                                        icon = promotionView.findViewById(R.id.promotion_icon_3);
                                        if (icon != null) {
                                            icon.setImageRequest(imageRequest);
                                            icon.setOnClickListener(onClickListener);
                                        }
                                        // Both close buttons hide and detach the banner and report
                                        // a close event; they do not open the link.
                                        View.OnClickListener closeListener = new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                promotionView.setVisibility(View.GONE);
                                                removePromotionView(group);
                                                trackPromotion("活动关闭", info);
                                            }
                                        };
                                        View closeView = promotionView.findViewById(R.id.promotion__close_2);
                                        if (closeView != null) {
                                            closeView.setOnClickListener(closeListener);
                                        }
                                        closeView = promotionView.findViewById(R.id.promotion__close_3);
                                        if (closeView != null) {
                                            closeView.setOnClickListener(closeListener);
                                        }
                                    }
                                });
                            } finally {
                                // The decoded reference is released right after posting. The
                                // posted code never touches it, because it works only with views
                                // and imageRequest.
                                imageReference.close();
                            }
                        }
                    }

                    // A failed fetch is not retried and shows nothing.
                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        Throwable throwable = dataSource.getFailureCause();
                    }
                };
        // One shared single-thread supplier is used for all calls. Its executor is where the
        // subscriber callbacks run.
        dataSource.subscribe(dataSubscriber, EXECUTOR_SUPPLIER.forBackgroundTasks());

    }

    /**
     * With no activity, every non-floating entry is placed in viewGroup itself.
     */
    public static void loadPagePromotionConfig(ViewGroup viewGroup, String pageId) {
        loadPagePromotionConfig(null, viewGroup, pageId);
    }

    /**
     * The request is keyed by the UMID token from UMConfigure and by pageId. Only onSuccess is
     * overridden, so a failed request leaves the current promotion views as they are.
     */
    public static void loadPagePromotionConfig(final Activity act, final ViewGroup viewGroup, final String pageId) {
        Context context = viewGroup.getContext();
        final String token = UMConfigure.getUMIDString(context);

        final ImNetService service = NetEngineFactory.getService(ImNetService.class);
        service.getPagePromotionConfig(NetConfig.GET_PAGE_PROMOTION_CONFIG, token, pageId)
                .enqueue(new BaseCallbackIM<BaseModelIM<List<PromotionModel>>, List<PromotionModel>>() {
                    @Override
                    public void onSuccess(List<PromotionModel> body) {
                        onNetSuccess(act, viewGroup, body);
                    }
                });
    }


    public static void loadPagePromotionConfig(Activity act, String pageId) {
        if (act != null) {
            View dvGroup = act.getWindow().getDecorView();
            ViewGroup contentView = (ViewGroup) dvGroup.findViewById(android.R.id.content);
        }
    }


    /**
     * An existing promotion_layout anywhere under viewGroup is reused; otherwise one is inflated
     * without attaching and then added as a child. Each position shows one of the two sections:
     * MIDDLE hides the click area and makes the root clickable, MIDDLE_RED shows the click area,
     * BOTTOM shows section 3, and any other code shows section 2.
     */
    private static void addPromotionView(ViewGroup viewGroup, PromotionModel info) {
        int position = info.showPosition;
        View promotionView = viewGroup.findViewById(R.id.promotion_layout);
        if (promotionView == null) {
            promotionView = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.promotion_layout, viewGroup, false);
            viewGroup.addView(promotionView);
        }
        if (promotionView != null) {
            if (position == PromotionConfigLoader.SHOW_POSTION_MIDDLE) {
                promotionView.findViewById(R.id.promotion_layout_2).setVisibility(View.VISIBLE);
                promotionView.findViewById(R.id.promotion_layout_3).setVisibility(View.GONE);
                promotionView.findViewById(R.id.promotion_click_postion).setVisibility(View.GONE);
                promotionView.setClickable(true);
            } else if (position == PromotionConfigLoader.SHOW_POSTION_BOTTOM) {
                promotionView.findViewById(R.id.promotion_layout_2).setVisibility(View.GONE);
                promotionView.findViewById(R.id.promotion_layout_3).setVisibility(View.VISIBLE);
            } else if (position == PromotionConfigLoader.SHOW_POSTION_MIDDLE_RED) {
                promotionView.findViewById(R.id.promotion_layout_2).setVisibility(View.VISIBLE);
                promotionView.findViewById(R.id.promotion_layout_3).setVisibility(View.GONE);
                promotionView.findViewById(R.id.promotion_click_postion).setVisibility(View.VISIBLE);
            } else {
                promotionView.findViewById(R.id.promotion_layout_2).setVisibility(View.VISIBLE);
                promotionView.findViewById(R.id.promotion_layout_3).setVisibility(View.GONE);
            }
            promotionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ViewGroup.removeView only detaches a direct child, so a layout nested deeper in the group,
     * or none at all, leaves the group unchanged.
     */
    private static void removePromotionView(ViewGroup viewGroup) {
        View promotionView = viewGroup.findViewById(R.id.promotion_layout);
        viewGroup.removeView(promotionView);
    }

    /**
     * INVISIBLE keeps the red package's space in the layout while hiding it.
     */
    private static void removeRedPackage(ViewGroup viewGroup) {
        SlidingSmallView redPackageCon = viewGroup.findViewById(R.id.red_package_view);
        if (redPackageCon != null) {
            redPackageCon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing if the page has no red_package_view. Otherwise it shows the view with the
     * entry's picture, and tapping the inner red_package follows the link through jumpToUrlPage.
     */
    private static void setRedPackage(final ViewGroup viewGroup, final PromotionModel model) {
        String url = model.pic;
        SlidingSmallView redPackageCon = viewGroup.findViewById(R.id.red_package_view);
        if (redPackageCon != null) {
            redPackageCon.setVisibility(View.VISIBLE);
            redPackageCon.setImageUrl(url);
            View redPackage = redPackageCon.findViewById(R.id.red_package);
            redPackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToUrlPage(v.getContext(), model);
                }
            });
        }
    }

    /**
     * Each event carries the entry's page id and position code under the given event id.
     */
    public static void trackPromotion(String eventId, PromotionModel model) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("pageId", model.pageId);
        data.put("showPosition", model.showPosition);
        TrackUtil.track(eventId, data);
    }

    public static void jumpToUrlPage(Context context, PromotionModel model) {
        String appUrl = model.getLink();
        if (!TextUtils.isEmpty(appUrl)) {
            trackPromotion("活动点击", model);
            Uri uri = Uri.parse(appUrl);
            String scheme = uri.getScheme();
            if ("wuage".equalsIgnoreCase(scheme)
                    || "wuageseller".equalsIgnoreCase(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(context.getPackageName());
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
            } else if ("http".equalsIgnoreCase(scheme)
                    || "https".equalsIgnoreCase(scheme)) {
                WebViewActivity.startWebViewActivity(context, appUrl);
                return;
            }
        }
        if (appUrl != null) {
            if (!appUrl.startsWith("http://") && !appUrl.startsWith("https://")) {
                appUrl = "http://" + appUrl;
            }
            WebViewActivity.startWebViewActivity(context, appUrl);
        }
    }
}
