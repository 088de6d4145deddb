/*
 * Shows one saved media item in detail: author, avatar, image and caption, with buttons to save,
 * share, repost, open the post or the profile, and zoom. The item arrives as a serialized argument
 * that onCreate reads after injection. onCreateView finds the views, and onViewCreated binds the
 * buttons and starts a scrape of the item's canonical link. PhotoSearchObserver takes the scrape
 * results, updates this item and its database row, and calls loadImages and showCaption again. The
 * subscription is held in disposables, which onDestroy disposes.
 */
package com.renvanix.tools.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.MyApp;
import com.renvanix.tools.R;
import com.renvanix.tools.host.SelectableItem;
import com.renvanix.tools.model.InstagramModel;
import com.renvanix.tools.model.InstagramModelDao;
import com.renvanix.tools.model.InstagramModelDaoSession;
import com.renvanix.tools.scrape.PostScraper;
import com.renvanix.tools.download.AnalyticsLogger;
import com.renvanix.tools.download.AppPreferences;
import com.renvanix.tools.download.DownloadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class PhotoItemFragment extends BaseMediaFragment implements SelectableItem {
    private TextView titleView;
    private ImageView saveButton;
    private ImageView thumbnailView;
    private ImageView shareButton;
    private ImageView repostButton;
    private ImageView avatarView;
    private TextView likeCommentView;
    private TextView descriptionView;
    private ImageView instagramLinkButton;
    private TextView extraContentView;
    /**
     * Package-private so ZoomClickListener can show it and isSelected can hide it.
     */
    View zoomLayout;
    private ImageView zoomableImage;
    private LinearLayout bloggerLayout;

    /**
     * Read by the click listeners and the search observer; analytics and daoSession are filled by
     * injection in onCreate.
     */
    FirebaseAnalytics analytics;
    InstagramModelDaoSession daoSession;
    InstagramModelDao modelDao;

    /**
     * Holds the scrape subscription so it is disposed together with the fragment.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The item this fragment shows; the search observer changes its fields in place and saves it.
     */
    InstagramModel mediaItem;

    /**
     * Sets the save icon according to whether a local copy of the file exists, loads the images
     * and texts, then wires each button to its listener.
     */
    private void bindListeners() {
        boolean localAvail = DownloadUtils.isLocalFileAvailable(getActivity(), mediaItem);
        saveButton.setImageResource(localAvail ? R.drawable.downloaded : R.drawable.download);
        instagramLinkButton.setOnClickListener(new CopyLinkClickListener(this));
        loadImages();
        titleView.setText(mediaItem.getUser());
        showCaption();
        // Tapping the author area opens the author's profile through ShareClickListener.
        bloggerLayout.setOnClickListener(new ShareClickListener(this));
        saveButton.setOnClickListener(new DownloadClickListener(this));
        // The share button uses RepostClickListener and the repost button uses
        // ReshareClickListener; the two differ only in the event they log and the reshare flag
        // they pass.
        shareButton.setOnClickListener(new RepostClickListener(this));
        repostButton.setOnClickListener(new ReshareClickListener(this));
        thumbnailView.setOnClickListener(new ZoomClickListener(this));
    }


    /**
     * Loads the avatar with a circle crop, and loads the same media source into both the thumbnail
     * and the zoom view. The search observer calls it again when the thumbnail link changes.
     */
    final void loadImages(){
        Glide.with(this)
                .load(mediaItem.getUserAvt())
                .apply(RequestOptions.circleCropTransform())
                .into(avatarView);
        Glide.with(this)
                .load(DownloadUtils.resolveMediaSource(getActivity(), mediaItem))
                .apply(RequestOptions.noTransformation().placeholder(R.drawable.img_placeholder))
                .into(thumbnailView);
        Glide.with(this)
                .load(DownloadUtils.resolveMediaSource(getActivity(), mediaItem))
                .apply(RequestOptions.noTransformation().placeholder(R.drawable.img_placeholder))
                .into(zoomableImage);
    }

    /**
     * After the shared success handling, the save icon switches to the downloaded state, after a
     * share as well as a save.
     */
    @Override
    public void onSaved(InstagramModel model, boolean isShare, boolean isReshare) {
        super.onSaved(model, isShare, isReshare);
        saveButton.setImageResource(R.drawable.downloaded);
    }

    /**
     * The part of the content description before the first hyphen goes into the like-and-comment
     * line; for example "12 likes - more" gives "12 likes " with the trailing space. With no
     * hyphen, indexOf returns -1 and substring throws, and a null description also throws. In
     * either case the line is hidden.
     */
    final void showCaption(){
        String contentDes = mediaItem.getContentDes();
        try {
            contentDes = contentDes.substring(0, contentDes.indexOf("-"));
            likeCommentView.setVisibility(View.VISIBLE);
            likeCommentView.setText(contentDes);
        } catch (Exception e) {
            likeCommentView.setVisibility(View.GONE);
        }
        // The caption is shown when present; otherwise the content description is used.
        if (mediaItem.getCaption() != null) {
            descriptionView.setText(mediaItem.getCaption());
        } else {
            descriptionView.setText(mediaItem.getContentDes());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the scrape observer from updating the fragment after it is destroyed.
        disposables.dispose();
    }

    @Override
    View getContentView() {
        return titleView;
    }

    /**
     * The item is stored under the key "photo", which onCreate reads back.
     */
    public static PhotoItemFragment newInstance(InstagramModel photoItem) {
        Bundle args = new Bundle();
        args.putSerializable("photo", photoItem);
        PhotoItemFragment fragment = new PhotoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scrapes the given link on the io scheduler and delivers the results on the main thread,
     * because the observer updates views. The observer is added to disposables after it
     * subscribes.
     */
    private void loadSearchResults (String query){
        PhotoSearchObserver observer = new PhotoSearchObserver(this);
        PostScraper.scrape(query, new Date(), analytics)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Returns the last path segment of a link, so a/b/c.jpg gives c.jpg. A null link gives null. A
     * link made only of slashes splits into no parts and also gives null. Trailing empty segments
     * are dropped, so a/b/ gives b.
     */
    String extractFileName(String thumbnailUrl){
        if (thumbnailUrl==null) return null;
        String[] pathsegments = thumbnailUrl.split("/");
        if (pathsegments.length==0) return null;
        return pathsegments[pathsegments.length-1];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().getAppComponent().inject(this);
        // Read here because onCreateView and onViewCreated both use mediaItem.
        mediaItem = (InstagramModel) getArguments().getSerializable("photo");

        AnalyticsLogger.logOpenVideo(analytics, "Image_template");

        // Needs the injected session, so it comes after the inject call.
        modelDao = daoSession.getInstagramModelDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_item_layout, container, false);
        titleView = view.findViewById(R.id.name);
        thumbnailView = view.findViewById(R.id.thumbnail);
        avatarView = view.findViewById(R.id.avt);
        bloggerLayout = view.findViewById(R.id.blogger_layout);
        saveButton = view.findViewById(R.id.save_btn);
        shareButton = view.findViewById(R.id.share);
        repostButton = view.findViewById(R.id.repost);
        instagramLinkButton = view.findViewById(R.id.instagram_link);
        likeCommentView = view.findViewById(R.id.like_comment);
        descriptionView = view.findViewById(R.id.description);
        extraContentView = view.findViewById(R.id.extra_content);
        zoomLayout = view.findViewById(R.id.zoom_layout);
        zoomableImage = view.findViewById(R.id.zoomableImage);
        // In developer mode the extra text shows the media id, the content description and the
        // thumbnail link, one per line.
        if (AppPreferences.isDevModeOn(getContext())) {
            extraContentView.setText(mediaItem.getMediaId() + "\n" + mediaItem.getContentDes() + "\n" + mediaItem.getThumbnail());
            extraContentView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Returns false after closing the zoomed image, and true only when no zoom was open.
     */
    @Override
    public boolean isSelected() {
        // close the zoomed image if it is shown
        if (zoomLayout.getVisibility() == View.VISIBLE) {
            zoomLayout.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
        // The scrape starts after bindListeners, so the views it updates are already filled.
        loadSearchResults(mediaItem.getCanonical());
    }
}
