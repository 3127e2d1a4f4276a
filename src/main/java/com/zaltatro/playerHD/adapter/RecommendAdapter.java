/*
 * Backs playlist lists in one of four layouts chosen by viewType, with items appended through
 * addItems. getView branches on the type, reuses or inflates that layout's row and holder, and
 * fills the titles from the PlaylistInfo. It then asks the ImageLoader for an icon by URL and
 * cache file, and the shared RecommendImageCallback looks up the row in listParent by the URL tag
 * once the image loads. Each bound item also records its cache file path through setTag. viewType
 * should be set before rows are built, because each branch casts a recycled row's tag to its own
 * holder class.
 */
package com.zaltatro.playerHD.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ImageLoadListener;
import com.zaltatro.playerHD.utils.ImageLoader;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class RecommendAdapter extends BaseCountAdapter {

    private Context context;

    private ArrayList items = new ArrayList();

    private ImageLoader imageLoader;

    private LayoutInflater inflater;

    private View.OnClickListener clickListener;

    /**
     * Set to the parent whenever a branch inflates a fresh row, and read by the image callback to
     * search for tagged icons; it stays null until getView inflates a row.
     */
    ViewGroup listParent;

    /**
     * Selects the layout in getView: 2 for the recommend layout, 3 for the album layout, 0 for the
     * special layout, and any other value, including this default of 1, for the top layout.
     */
    private int viewType = 1;

    /**
     * A single callback instance is shared by every row; it tells rows apart only by the icon tag.
     */
    private ImageLoadListener imageCallback = new RecommendImageCallback(
            RecommendAdapter.this);

    public RecommendAdapter(Context context) {
        super();
        this.context = context;
        this.imageLoader = new ImageLoader(this.context);
        // An Activity supplies its own inflater; any other context falls back to the system
        // inflater service.
        if (context instanceof Activity) {
            Activity pActivity = (Activity) context;
            inflater = pActivity.getLayoutInflater();
        } else {

            inflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Only the album layout uses this listener, which it attaches to each icon.
     */
    public final void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Null or empty lists are ignored; other lists are appended after the existing items.
     */
    public final void addItems(ArrayList rankedItems) {
        if (rankedItems != null && rankedItems.size() > 0) {
            items.addAll(rankedItems);
        }
    }

    public final void clearCache() {
        imageLoader.clearCache();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (viewType == 2) {
            final RecommendItemHolder holder;
            if (view == null) {
                this.listParent = parent;
                view =
                        inflater.inflate(
                                R.layout.lable_recommend_view_list_item, null);
                holder = new RecommendItemHolder();
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.title1 = (TextView) view.findViewById(R.id.title1);
                holder.title2 = (TextView) view.findViewById(R.id.title2);
                holder.title3 = (TextView) view.findViewById(R.id.title3);
                view.setTag(holder);
            } else {
                holder = (RecommendItemHolder) view.getTag();
            }
            PlaylistInfo info = (PlaylistInfo) items.get(position);
            holder.title1.setText(info.getName() == null ? "" : info.getName());

            String title2 = info.getDescription() == null ? "" : info.getDescription();
            String title1 = "";
            // The second line is the cover URL, a space and the description when a cover URL is
            // present, else the description alone; a cover URL of "A" with a null description
            // gives "A ".
            title1 = info.getCoverUrl() == null ? title2 : info.getCoverUrl() + " " + title2;
            holder.title2.setText(title1);

            String title3 = info.getShareUrl() == null ? "" : info.getShareUrl();
            holder.title3.setText(title3);

            AppUtils.getDefaultListIconSize(context);
            // The creator string is treated as a URL template: formatTemplate fills in the icon
            // size, then resizeImageUrl is asked for a 150 by 150 image.
            String url =
                    StringUtil.resizeImageUrl(
                            formatTemplate(info.getCreator()),
                            150, 150);
            // The cache file is named from the raw creator rather than the resized URL, and every
            // branch uses this same formula, so all layouts share one file per creator.
            String filePath =
                    StoragePaths.netbillImagesDir + StringUtil.toFileName(info.getCreator());

            // RecommendImageCallback matches this URL tag, so a late image lands only on a row
            // still showing this item.
            holder.icon.setTag(url);

            Bitmap bitmap = imageLoader.loadBitmap(url, filePath, imageCallback);
            // On null the default icon is shown until the callback sets the loaded bitmap.
            if (bitmap == null) {
                holder.icon.setImageResource(R.drawable.default_icon);
            } else {
                holder.icon.setImageBitmap(bitmap);
            }
            ((PlaylistInfo) items.get(position)).setTag(filePath);
        } else if (viewType == 3) {
            final ImageTitleHolder holder;
            if (view == null) {
                this.listParent = parent;
                view =
                        inflater.inflate(
                                R.layout.singer_album_list_item, null);
                holder = new ImageTitleHolder();
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.title1 = (TextView) view.findViewById(R.id.title1);
                view.setTag(holder);
            } else {
                holder = (ImageTitleHolder) view.getTag();
            }
            // The position is stored under the R.id.icon key, separate from the plain URL tag set
            // below, so the click listener can read which item's icon was tapped with
            // getTag(R.id.icon).
            holder.icon.setTag(R.id.icon, Integer.valueOf(position));
            holder.icon.setOnClickListener(clickListener);

            PlaylistInfo info = (PlaylistInfo) items.get(position);
            String title1 = "";
            title1 = info.getName() == null ? "" : info.getName();
            holder.title1.setText(title1);

            AppUtils.getDefaultListIconSize(context);
            // Unlike the recommend and top layouts, this one passes the creator to resizeImageUrl
            // without formatTemplate, so a size placeholder in it is not filled in.
            String url =
                    StringUtil.resizeImageUrl(
                            info.getCreator(), 150, 150);
            String filePath =
                    StoragePaths.netbillImagesDir + StringUtil.toFileName(info.getCreator());

            holder.icon.setTag(url);

            Bitmap bitmap = imageLoader.loadBitmap(url, filePath, imageCallback);
            if (bitmap == null) {
                holder.icon.setImageResource(R.drawable.default_icon);
            } else {
                holder.icon.setImageBitmap(bitmap);
            }
            ((PlaylistInfo) items.get(position)).setTag(filePath);
        } else if (viewType == 0) {
            final SpecialItemHolder holder;
            if (view == null) {
                this.listParent = parent;
                view =
                        inflater.inflate(R.layout.lable_special_view_list_item,
                                null);
                holder = new SpecialItemHolder();
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.title1 = (TextView) view.findViewById(R.id.title1);
                holder.title2 = (TextView) view.findViewById(R.id.title2);
                holder.title3 = (TextView) view.findViewById(R.id.title3);
                view.setTag(holder);
            } else {
                holder = (SpecialItemHolder) view.getTag();
            }
            PlaylistInfo info = (PlaylistInfo) items.get(position);
            // Text colors come from the current skin and are reapplied on every bind, so recycled
            // rows pick up skin changes.
            holder.title1.setTextColor(SkinManager.getInstance(context)
                    .getPrimaryTextColor());
            holder.title2.setTextColor(SkinManager.getInstance(context)
                    .getSecondaryTextColor());
            holder.title3.setTextColor(SkinManager.getInstance(context)
                    .getTertiaryTextColor());

            String title2 = info.getDescription() == null ? "" : info.getDescription();
            String title1 = "";
            holder.title1.setText(info.getName() == null ? "" : info.getName());
            title1 = info.getCoverUrl() == null ? title2 : info.getCoverUrl() + " " + title2;
            holder.title2.setText(title1);

            String title3 = info.getShareUrl() == null ? "" : info.getShareUrl();
            holder.title3.setText(title3);

            AppUtils.getDefaultListIconSize(context);
            // As in the album layout, the creator is resized directly without formatTemplate.
            String url =
                    StringUtil.resizeImageUrl(
                            info.getCreator(),
                            150, 150);
            String filePath =
                    StoragePaths.netbillImagesDir + StringUtil.toFileName(info.getCreator());
            holder.icon.setTag(url);
            Bitmap bitmap = imageLoader.loadBitmap(url, filePath, imageCallback);
            if (bitmap == null) {
                holder.icon.setImageResource(R.drawable.default_icon);
            } else {
                holder.icon.setImageBitmap(bitmap);
            }
            ((PlaylistInfo) items.get(position)).setTag(filePath);
        } else {
            // This branch handles viewType 1 and any value not matched above.
            final ImageTitleHolder holder;
            if (view == null) {
                this.listParent = parent;
                view =
                        inflater.inflate(R.layout.lable_top_view_list_item,
                                null);
                holder = new ImageTitleHolder();
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.title1 = (TextView) view.findViewById(R.id.title1);
                holder.title2 = (TextView) view.findViewById(R.id.title2);
                view.setTag(holder);
            } else {
                holder = (ImageTitleHolder) view.getTag();
            }
            PlaylistInfo info = (PlaylistInfo) items.get(position);
            String title1 = "";
            title1 = info.getName() == null ? "" : info.getName();
            holder.title1.setText(title1);

            // The second line shows the share URL, or empty text when it is null.
            String title2 = info.getShareUrl() == null ? "" : info.getShareUrl();
            holder.title2.setText(title2);

            AppUtils.getDefaultListIconSize(context);
            String url =
                    StringUtil.resizeImageUrl(
                            formatTemplate(info.getCreator()), 150, 150);
            String filePath =
                    StoragePaths.netbillImagesDir + StringUtil.toFileName(info.getCreator());

            holder.icon.setTag(url);

            Bitmap bitmap = imageLoader.loadBitmap(url, filePath, imageCallback);
            if (bitmap == null) {
                holder.icon.setImageResource(R.drawable.default_icon);
            } else {
                holder.icon.setImageBitmap(bitmap);
            }
            ((PlaylistInfo) items.get(position)).setTag(filePath);
        }
        return view;
    }

    /**
     * Turns a URL template into a concrete URL: null or empty input gives an empty string;
     * otherwise each backslash is removed and each "{size}" becomes the default icon size. If that
     * size were 100, "img\/a_{size}.jpg" becomes "img/a_100.jpg".
     */
    private String formatTemplate(String template) {
        String r = "";
        if (TextUtils.isEmpty(template)) {
            return r;
        }
        return template.replace("\\", "").replace("{size}",
                String.valueOf(AppUtils.getDefaultIconSize(context)));
    }
}
