/*
 * Binds chat messages into RecyclerView rows of two kinds: subtype 70 gets a rich card built from
 * a SystemMessageBody, and every other subtype gets one line of text. For a card,
 * bindSystemMessage fills the title, tags, image, description and attributes, works out from them
 * whether the main section shows, then fills the group list and the bottom link. Rows of tags,
 * attributes and groups are kept in step with the data by ensureChildCount, which takes views from
 * and returns them to per-kind pools. Taps on the image, description, groups and link lead to
 * openLink or the in-app web page.
 */
package com.lanbebex.steel.im.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.SystemMessageBody;
import com.lanbebex.steel.R;
import com.lanbebex.steel.common.CustomSchemeUrls;
import com.lanbebex.steel.im.utils.SpecialUrlOpen;
import com.lanbebex.steel.im.web.WebViewActivity;
import com.lanbebex.steel.im.widget.SystemMessageAttrView;
import com.lanbebex.steel.im.widget.SystemMessageGroupView;
import com.lanbebex.steel.libutils.utils.WuageDialog;

import java.util.List;

public class SystemMessageAdapter extends BaseMessageAdapter<SystemMessageAdapter.BaseViewHolder> {

    private static final String TAG = "SystemMessageAdapter";

    private LayoutInflater layoutInflater;


    /**
     * The two pixel sizes are read once here and reused for every bind.
     */
    public SystemMessageAdapter(Context context, List<Message> list) {
        super(context, list);
        layoutInflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        mSystemMessageAttrMarginTop = res.getDimensionPixelSize(R.dimen.system_message_attr_margin_top);
        mSystemMessageEmbedGroupListPadding = res.getDimensionPixelSize(R.dimen.system_message_embed_group_list_padding);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder inflates it
        // directly and picks the holder kind from it.
        Message message = list.get(position);
        return message.getSubType() == 70 ? R.layout.system_message_layout :
                R.layout.system_message_compat_layout;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(viewType, parent, false);
        // The holder kind must match the cast in onBindViewHolder, which chooses by the same
        // subtype test.
        if (viewType == R.layout.system_message_layout) {
            SystemMessageViewHolder holder = new SystemMessageViewHolder(inflate);
            return holder;
        } else {
            CompatViewHolder holder = new CompatViewHolder(inflate);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final Message message = list.get(position);
        // Both holder kinds find their time view in BaseViewHolder, so both layouts need a view
        // with id time.
        showOrHideTime(position, message, holder.timeView);

        int subType = message.getSubType();
        // Subtype 70 always gets the card layout from getItemViewType, so this cast holds; the
        // inner content is taken to be a SystemMessageBody.
        if (subType == 70) {
            bindSystemMessage(((SystemMessageViewHolder) holder), (SystemMessageBody) message.getInnerContent());
        } else {
            CompatViewHolder compatViewHolder = (CompatViewHolder) holder;
            String textData = null;
            // Card, voice and picture messages (20, 2, and 1 or 4) show a fixed placeholder
            // string; 0 and any other subtype show the message's own text.
            switch (subType) {
                case 0:
                    textData = message.getTextContent();
                    break;
                case 20:
                    textData = context.getString(R.string.show_card);
                    break;
                case 2:
                    textData = context.getString(R.string.show_voice);
                    break;
                case 1:
                case 4:
                    textData = context.getString(R.string.show_pic);
                    break;
                default:
                    textData = message.getTextContent();
                    break;
            }
            compatViewHolder.textView.setText(textData);
        }
    }

    /**
     * 数据规则:
     *  各部分默认显示,如果没数据则隐藏
     *  attr list 的topMargin: 第一个attr没有topmargin(为0),其余为 mSystemMessageAttrMarginTop
     *  group 列表第一个分割线: 仅在模式为1且有mainContent时显示,其余情况隐藏
     *
     * @param holder
     * @param sysMsg
     */
    private void bindSystemMessage(final SystemMessageViewHolder holder, final SystemMessageBody sysMsg) {
        // A null body returns before any view of the holder is touched.
        if(sysMsg == null) return;
        setTitle(holder, sysMsg);

        // On booleans |= does not short-circuit, so every setter runs and sets its own visibility
        // even after an earlier one found content. The section shows if any one returned true.
        // Example: no tags, an image, no desc and no attrs gives true.
        boolean hasMainContent = setTags(holder, sysMsg);
        hasMainContent |= setAutoAdaptiveImage(holder.imageView, sysMsg);
        hasMainContent |= setDesc(holder, sysMsg);
        hasMainContent |= setAttrs(holder.attrsContainer, sysMsg.attrs);
        holder.mainContent.setVisibility(hasMainContent ? View.VISIBLE : View.GONE);

        // Groups come after the main section because their padding and first divider depend on
        // whether it shows.
        setGroups(holder, sysMsg, hasMainContent);
        setLink(holder, sysMsg);
    }

    private void setTitle(SystemMessageViewHolder holder, SystemMessageBody sysMsg) {
        holder.titleView.setText(sysMsg.getDisplayTitle());
    }

    /**
     * Views are inflated without attaching; ensureChildCount adds them to the container.
     */
    private ViewRecycler tagViewRecycler = new ViewRecycler() {
        @Override
        View createView(ViewGroup parentForInflate) {
            View view = layoutInflater.inflate(R.layout.system_message_tag,
                    parentForInflate, false);
            return view;
        }
    };

    private boolean setTags(SystemMessageViewHolder holder, SystemMessageBody sysMsg) {
        List<String> tags = sysMsg.tags;
        ViewGroup viewGroup = holder.tagsView;
        if (tags == null || tags.size() == 0) {
            viewGroup.setVisibility(View.GONE);
            return false;
        } else {
            viewGroup.setVisibility(View.VISIBLE);

            final int N = tags.size();
            // Afterwards the container holds exactly N children, reused where possible, and each
            // is cast to a TextView.
            ensureChildCount(viewGroup, N, tagViewRecycler);

            for (int i = 0; i < N; i++) {
                TextView tagView = ((TextView) viewGroup.getChildAt(i));
                tagView.setText(tags.get(i));
            }
            return true;
        }
    }



    // 显示图片，点击后打开link
    private boolean setAutoAdaptiveImage(SimpleDraweeView imageView, final SystemMessageBody sysMsg) {
        String imgUrl = sysMsg.img;
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setVisibility(View.GONE);
            return false;
        }

        imageView.setVisibility(View.VISIBLE);
        // Tap to retry lets a failed load be started again by tapping the image.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(imgUrl))
                .setTapToRetryEnabled(true)
                .build();

        imageView.setController(controller);
        // A tap on the image opens the body's url, or else its link.
        setupOpenLinkClickListener(imageView, sysMsg);

        return true;
    }

    private void setGroupDesc(TextView descView, String descContent){
        if(!TextUtils.isEmpty(descContent)){
            descView.setVisibility(View.VISIBLE);
            descView.setText(descContent);
        }else {
            descView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads like setAutoAdaptiveImage but sets no click handler; used for group images.
     */
    private void setImage(SimpleDraweeView imageView, String imgUrl){
        if(TextUtils.isEmpty(imgUrl)){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(imgUrl))
                    .setTapToRetryEnabled(true)
                    .build();

            imageView.setController(controller);
        }
    }

    // 点击后打开link
    private boolean setDesc(SystemMessageViewHolder holder, final SystemMessageBody sysMsg) {
        if (TextUtils.isEmpty(sysMsg.desc)) {
            holder.descView.setVisibility(View.GONE);
            return false;
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            // The desc is parsed as HTML, and its links are rewritten to open in the in-app web
            // page.
            SpannableString spanned = fromHtml(sysMsg);
            holder.descView.setText(spanned);
            // LinkMovementMethod makes the link spans react to taps inside the text.
            holder.descView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Reached only when desc is non-empty.
        setupOpenLinkClickListener(holder.descView, sysMsg);

        return true;
    }

    private void setupOpenLinkClickListener(View view, final SystemMessageBody sysMsg) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkMovementMethod selects a tapped link, and that link's span opens it itself.
                if (v instanceof TextView && ((TextView) v).hasSelection()) {
                    return;
                }
                // A body-level url takes precedence and opens in the web page; without one,
                // openLink follows the link's appUrl and url.
                if(!TextUtils.isEmpty(sysMsg.url)){
                    WebViewActivity.startWebViewActivity(v.getContext(), sysMsg.url);
                }else {
                    openLink(v.getContext(), sysMsg);
                }
            }
        });

    }

    @NonNull
    private static SpannableString fromHtml(SystemMessageBody sysMsg) {
        // Each URLSpan is swapped for an InnerURLSpan over the same start, end and flags. The text
        // and its link ranges stay as they were, and only the click target changes.
        Spanned html = Html.fromHtml(sysMsg.desc);
        SpannableString spannable = new SpannableString(html);
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (urlSpans != null && urlSpans.length > 0) {
            for (URLSpan urlSpan : urlSpans) {
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                int flags = spannable.getSpanFlags(urlSpan);
                spannable.removeSpan(urlSpan);

                InnerURLSpan urlSpan2 = new InnerURLSpan(urlSpan.getURL());
                spannable.setSpan(urlSpan2, start, end, flags);
            }
        }
        return spannable;
    }


    @SuppressLint("ParcelCreator")
    private static class InnerURLSpan extends URLSpan {
        InnerURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            WebViewActivity.startWebViewActivity(context, getURL());
        }
    }

    private boolean setAttrs(ViewGroup attrsContainer, List<SystemMessageBody.Attr> attrs) {
        // Null or empty hides the container and reports no content, so the caller can leave the
        // main section hidden.
        if (attrs == null || attrs.size() == 0) {
            attrsContainer.setVisibility(View.GONE);
            return false;
        } else {
            attrsContainer.setVisibility(View.VISIBLE);

            final int N = attrs.size();
            ensureChildCount(attrsContainer, N, attrViewRecycler);

            for (int i = 0; i < N; i++) {
                SystemMessageAttrView attrView = (SystemMessageAttrView) attrsContainer.getChildAt(i);
                // Only the first row sits flush; each later row gets mSystemMessageAttrMarginTop
                // above it. Example: three attrs get 0, margin, margin. The existing layout params
                // are changed in place, so the children must carry margin layout params.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) attrView.getLayoutParams();
                lp.topMargin = i == 0 ? 0 : mSystemMessageAttrMarginTop;

                setAttr(attrView, attrs.get(i));
            }
            return true;
        }
    }

    /**
     * Gap in pixels above every attribute row but the first.
     */
    private final int mSystemMessageAttrMarginTop;

    private ViewRecycler attrViewRecycler = new ViewRecycler() {
        @Override
        View createView(ViewGroup parentForInflate) {
            return layoutInflater.inflate(R.layout.system_message_attr, parentForInflate, false);
        }
    };

    private void setAttr(SystemMessageAttrView attrView, SystemMessageBody.Attr attr) {
        attrView.getKeyView().setText(attr.key);
        TextView valueView = attrView.getValueView();
        valueView.setText(attr.value);
        // SystemMessageBody maps the highlight value to the value's text color.
        int color = SystemMessageBody.getHighlightColor(attr.highlight);
        valueView.setTextColor(color);
    }

    /**
     * Padding in pixels for an embed-mode group list.
     */
    private final int mSystemMessageEmbedGroupListPadding;

    /**
     * Parallel groups (listType 1) and embed groups inflate different layouts, so each kind has
     * its own pool.
     */
    private ViewRecycler parallelGroupViewRecycler = new ViewRecycler() {
        @Override
        View createView(ViewGroup parentForInflate) {
            return layoutInflater.inflate(R.layout.system_message_group_parallel, parentForInflate, false);
        }
    };

    private ViewRecycler embedGroupViewRecycler = new ViewRecycler() {
        @Override
        View createView(ViewGroup parentForInflate) {
            return layoutInflater.inflate(R.layout.system_message_group_embed, parentForInflate, false);
        }
    };

    // 有url的group点击后打开url
    private void setGroups(SystemMessageViewHolder holder, SystemMessageBody sysMsg, boolean hasMainConent) {
        List<SystemMessageBody.Group> groups = sysMsg.list;
        ViewGroup viewGroup = holder.listContainer;
        if (groups == null || groups.size() == 0) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);

            // Children built for the other list type have the wrong layout, so all are removed
            // when the type changes; these are not put back into a pool.
            if(holder.listType != sysMsg.listType){
                holder.listType = sysMsg.listType;
                // 列表类型变化，需要移除已存在的viewgroup
                viewGroup.removeAllViews();
            }
            // A parallel list sits flush. An embed list is padded on all sides, except at the top
            // when the main section shows above it.
            boolean parallelList = sysMsg.listType == 1;
            if(parallelList){
                viewGroup.setPadding(0,0,0,0);
            }else{
                int padding = mSystemMessageEmbedGroupListPadding;
                viewGroup.setPadding(padding, hasMainConent ? 0 : padding, padding, padding);
            }

            final int N = groups.size();
            ensureChildCount(viewGroup, N, parallelList ? parallelGroupViewRecycler : embedGroupViewRecycler);
            // The first divider shows only for a parallel list under a visible main section.
            // Example: listType 2 with main content hides it, and so does listType 1 without main
            // content.
            boolean needHideFirstDivider = !(parallelList && hasMainConent);
            for (int i = 0; i < N; i++) {
                SystemMessageGroupView groupView = (SystemMessageGroupView) viewGroup.getChildAt(i);
                final SystemMessageBody.Group group = groups.get(i);

                groupView.getDividerView().setVisibility(needHideFirstDivider && i == 0 ?
                        View.GONE : View.VISIBLE);
                setGroupTip(groupView.getTipView(), group.tip);
                groupView.getTitleView().setText(group.title);
                setImage(groupView.getImageView(), group.img);
                setGroupDesc(groupView.getDescView(), group.desc);
                setAttrs(groupView.getAttrsContainer(), group.attrs);
                // Groups without a url are made non-clickable; the others open their url in the
                // web page.
                if (TextUtils.isEmpty(group.url)) {
                    groupView.setClickable(false);
                } else {
                    groupView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewActivity.startWebViewActivity(v.getContext(), group.url);
                        }
                    });
                }
            }
        }
    }

    /**
     * A tip is drawn as one attribute row and hidden when null.
     */
    private void setGroupTip(SystemMessageAttrView tipView, SystemMessageBody.Attr tip) {
        if(tip == null){
            tipView.setVisibility(View.GONE);
        }else {
            tipView.setVisibility(View.VISIBLE);
            setAttr(tipView,tip);
        }
    }

    /**
     * The divider and the link row show or hide together; a tap runs openLink.
     */
    private void setLink(SystemMessageViewHolder holder, final SystemMessageBody sysMsg) {
        SystemMessageBody.Link link = sysMsg.link;
        if(link == null) {
            holder.linkDivider.setVisibility(View.GONE);
            holder.linkView.setVisibility(View.GONE);
        }else {
            holder.linkDivider.setVisibility(View.VISIBLE);
            TextView view = holder.linkView;
            view.setVisibility(View.VISIBLE);
            view.setText(link.text);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(v.getContext(), sysMsg);
                }
            });
        }
    }

    /**
     * Tries link.appUrl first and falls back to link.url; a null link does nothing.
     */
    private void openLink(Context context, SystemMessageBody systemMessageBody) {
        if (systemMessageBody.link == null) {
            return;
        }

        String appUrl = systemMessageBody.link.appUrl;
        if(!TextUtils.isEmpty(appUrl)) {
            Uri uri = Uri.parse(appUrl);
            String scheme = uri.getScheme();

            // For the two custom schemes, an appUrl that CustomSchemeUrls does not support shows
            // the upgrade prompt and stops. A supported one gets from=systemmessage appended and
            // is started; if the start throws, control falls through to link.url.
            if ("wuage".equalsIgnoreCase(scheme) || "wuageseller".equalsIgnoreCase(scheme)) {
                if(!CustomSchemeUrls.isSupported(appUrl)){
                    showUpgradePrompt();
                    return;
                }

                uri = uri.buildUpon().appendQueryParameter("from", "systemmessage")
                        .build();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage limits the intent to activities of this app.
                intent.setPackage(context.getPackageName());
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // ignore
                }
            }else if("http".equalsIgnoreCase(scheme)
                    || "https".equalsIgnoreCase(scheme)){
                // An http or https appUrl is offered to SpecialUrlOpen first and otherwise opens
                // in the web page. Either way link.url is not tried. An appUrl with any other
                // scheme falls through to link.url.
                boolean custemDeal = SpecialUrlOpen.hasCustomeDealUrl(context, appUrl);
                if (!custemDeal) {
                    WebViewActivity.startWebViewActivity(context, appUrl);
                }
                return;
            }
        }

        if(!TextUtils.isEmpty(systemMessageBody.link.url)) {
            boolean custemDeal = SpecialUrlOpen.hasCustomeDealUrl(context, systemMessageBody.link.url);
            if (!custemDeal) {
                WebViewActivity.startWebViewActivity(context, systemMessageBody.link.url);
            }
        }
    }

    /**
     * A prompt with only a confirm button that a tap outside cannot dismiss.
     */
    private void showUpgradePrompt() {
        WuageDialog wuageDialog = new WuageDialog.Builder(context)
                .setTitle("您的星河通版本过低，请升级最新版本。")
                .setOkText("知道了")
                .showCancleBtn(false)
                .setCancelableOutSide(false)
                .build(WuageDialog.class);
        wuageDialog.show();
    }

    /**
     * Grows by taking N minus count views from the recycler, or shrinks by returning the extra
     * views from the end to the pool and then removing them. Example: with 5 children and N 3,
     * indices 4 and 3 are recycled, then 2 views are removed from index 3.
     */
    private void ensureChildCount(ViewGroup viewGroup, int N, ViewRecycler viewRecycler) {
        int count = viewGroup.getChildCount();
        if(count < N) {
            for(int i = N - count; i > 0; i--){
                View child = viewRecycler.getView(viewGroup);
                viewGroup.addView(child);
            }
        }else if(count > N) {
            for(int i = count - 1; i >= N; i--){
                viewRecycler.recycle(viewGroup.getChildAt(i));
            }
            // removeViewsInLayout does not request a layout itself.
            viewGroup.removeViewsInLayout(N, count - N);
        }
    }

    /**
     * Each instance owns a pool of up to 20 detached views shared by every holder of this adapter,
     * so a view released by one row may be added to another row's container. getView inflates only
     * when the pool is empty, and SimplePool drops a released view when the pool is full.
     */
    private static abstract class ViewRecycler {
        abstract View createView(ViewGroup parentForInflate);

        final View getView(ViewGroup parentForInflate) {
            View view = pool.acquire();
            if(view != null) return view;
            return createView(parentForInflate);
        }

        final void recycle(View view) {
            pool.release(view);
        }

        private Pools.Pool<View> pool = new Pools.SimplePool<>(20);
    }

    private static class SystemMessageViewHolder extends BaseViewHolder {
        /**
         * Records which list type the group container's children were built for; it starts at 1,
         * the parallel type.
         */
        private int listType = 1;
        TextView titleView;
        View mainContent;
        ViewGroup tagsView;
        SimpleDraweeView imageView;
        TextView descView;
        ViewGroup attrsContainer;
        ViewGroup listContainer;
        View linkDivider;
        TextView linkView;

        SystemMessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            mainContent = itemView.findViewById(R.id.main_content);
            tagsView = (ViewGroup) itemView.findViewById(R.id.tags);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            descView = (TextView) itemView.findViewById(R.id.desc);
            attrsContainer = (ViewGroup) itemView.findViewById(R.id.attrs_container);
            listContainer = (ViewGroup) itemView.findViewById(R.id.list_container);
            linkDivider = itemView.findViewById(R.id.link_divider);
            linkView = (TextView)itemView.findViewById(R.id.link);
        }
    }

    private static class CompatViewHolder extends BaseViewHolder {
        final TextView textView;

        CompatViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_view);
        }
    }

    /**
     * Holds the time view that both row layouts share, found by id time.
     */
    protected static class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;

        protected BaseViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
