/*
 * RecyclerView adapter that shows Instagram items either as full cards (user name, round avatar
 * and save, share, repost and Instagram buttons) or as bare square thumbnails, and also supplies
 * models to Glide's list preloader. Each bind attaches new listener objects that call back into
 * openMedia, handleItemClick or handleActionClick. Those methods start the player or viewer
 * activities, or DownloadUtils, and log events through the injected analytics. The square flag
 * chooses the layout for every row. A storage-permission check, taken once in the constructor,
 * decides whether saved files are looked up at all. Swiping a row removes it after the optional
 * remove listener is told.
 */
package com.renvanix.tools.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.ViewPreloadSizeProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.MainActivity;
import com.renvanix.tools.MyApp;
import com.renvanix.tools.PlayerActivity;
import com.renvanix.tools.R;
import com.renvanix.tools.SingleMediaActivity;
import com.renvanix.tools.common.SwipeListener;
import com.renvanix.tools.common.SwipeStateListener;
import com.renvanix.tools.download.AnalyticsLogger;
import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.host.SaveCallback;
import com.renvanix.tools.media.MediaGridFragment;
import com.renvanix.tools.model.InstagramModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.BaseViewHolder> implements SwipeListener, ListPreloader.PreloadModelProvider<InstagramModel> {
    /**
     * Assigned by MediaAdapterInjector when the constructor calls the component's inject; it is
     * null before that call.
     */
    FirebaseAnalytics analytics;
    /**
     * Optional; onSwiped skips the callback while this is null.
     */
    private MediaGridFragment.OnItemDeletedListener removeListener;
    /**
     * Read by getItemViewType for every position. setSquare only stores the flag and calls no
     * notify method.
     */
    private boolean square = false;
    Fragment fragment;
    private List<InstagramModel> items;
    /**
     * Glide request builder shared by every bind and by getPreloadRequestBuilder; each use calls
     * load and then into or return on this same instance.
     */
    private RequestBuilder<Drawable> thumbnailLoader;
    /**
     * Receives the current thumbnail view on each bind, so the preloader can take its size from a
     * real view.
     */
    private ViewPreloadSizeProvider<InstagramModel> preloader;
    /**
     * Result of the storage-permission check in the constructor. It is not refreshed later, so a
     * permission granted afterwards is not seen by this instance.
     */
    private boolean useLocalFiles;

    /**
     * Injection runs first so analytics is set before any click can happen. A null list becomes an
     * empty ArrayList, so getItemCount returns 0 instead of throwing. The boxed square argument is
     * unboxed into the field, so passing null throws a NullPointerException.
     */
    public MediaAdapter(final Fragment fragment, final List<InstagramModel> items, final RequestBuilder<Drawable> imageRequest, final ViewPreloadSizeProvider<InstagramModel> preloader, final Boolean square) {
        MyApp.getInstance().getAppComponent().inject(this);
        this.fragment = fragment;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        thumbnailLoader = imageRequest;
        this.preloader = preloader;
        useLocalFiles = DownloadUtils.hasStoragePermission(this.fragment.getActivity());
        this.square = square;
    }

    @Override
    public int getItemViewType(final int position) {
        if (square) {
            return 1;
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Type 0 inflates the card layout into an ItemViewHolder; any other value inflates the
        // square layout into a SquareViewHolder.
        if (viewType == 0) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
            return new ItemViewHolder(view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_square, parent, false);
            return new SquareViewHolder(view);
        }
    }

    /**
     * Swaps the backing list reference without notifying RecyclerView. Unlike the constructor, it
     * stores null as given, and a null list then makes getItemCount throw.
     */
    public void setItems(final List<InstagramModel> items) {
        this.items = items;
    }

    public void setRemoveListener(final MediaGridFragment.OnItemDeletedListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public List<InstagramModel> getPreloadItems(final int position) {
        // Preloads exactly one model per adapter position: the item at that index.
        return Collections.singletonList(items.get(position));
    }

    public void setSquare(final boolean square) {
        this.square = square;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        final InstagramModel item = items.get(position);
        // Only card rows have a name, avatar and action buttons; square rows skip straight to the
        // play-button listener.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.name.setText(item.getUser());
            Glide.with(fragment)
                    .load(item.getUserAvt())
                    .apply(RequestOptions.circleCropTransform())
                    .into(itemHolder.avatar);
            // New listener objects are made on every bind, so a recycled holder always acts on the
            // item bound to it last.
            itemHolder.saveButton.setOnClickListener(new SaveClickListener(this, item, itemHolder));
            itemHolder.shareButton.setOnClickListener(new ShareClickListener(this, item, itemHolder));
            itemHolder.repostButton.setOnClickListener(new RepostClickListener(this, item, itemHolder));
            itemHolder.instagramButton.setOnClickListener(new InstagramClickListener(this, item));
            // The save icon shows whether a saved copy exists. Without storage permission the icon
            // is left as the layout or an earlier bind set it.
            if (useLocalFiles) {
                final File file = DownloadUtils.getOutputFile(item);
                if (file.exists()) {
                    itemHolder.saveButton.setImageResource(R.drawable.downloaded);
                } else {
                    itemHolder.saveButton.setImageResource(R.drawable.download);
                }
            }
        } else {
            // The cast holds because onCreateViewHolder builds only these two holder types.
            final SquareViewHolder squareHolder = (SquareViewHolder) holder;
            squareHolder.playButton.setOnClickListener(new PlayClickListener(this, item));
        }
        // Set for both layouts; it opens the player or the viewer depending on isVideoValue.
        holder.thumbnail.setOnClickListener(new ItemClickListener(this, item));

        // Show the saved file when it exists, otherwise the remote thumbnail
        if (useLocalFiles) {
            final File file = DownloadUtils.getOutputFile(item);
            if (file.exists()) {
                // Loading the absolute path makes Glide decode the saved copy on disk rather than
                // the item's thumbnail address.
                thumbnailLoader.load(file.getAbsolutePath());
                thumbnailLoader.into(holder.thumbnail);
            } else {
                thumbnailLoader.load(item.getThumbnail());
                thumbnailLoader.into(holder.thumbnail);
            }
        } else {
            thumbnailLoader.load(item.getThumbnail());
            thumbnailLoader.into(holder.thumbnail);
        }
        // Keeps the size provider pointed at a bound thumbnail view so preload requests use the
        // same dimensions.
        preloader.setView(holder.thumbnail);
        // The same isVideoValue check that chooses the player in the click listeners decides
        // whether the play overlay shows.
        if (item.isVideoValue()) {
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSwiped(final int position) {
        // The listener runs before removal, so it receives the item that is still at that
        // position.
        if (removeListener != null) {
            removeListener.onItemDeleted(position, items.get(position));
        }
        // Removing and then notifying lets RecyclerView animate and shift later rows. For example,
        // swiping position 2 of 5 leaves 4 items, and the item formerly at 3 becomes 2.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RequestBuilder<Drawable> getPreloadRequestBuilder(final InstagramModel item) {
        // Uses the InstagramModel object itself as the Glide model and returns the shared builder.
        thumbnailLoader.load(item);
        return thumbnailLoader;
    }

    void openMedia(final boolean useVideoPlayer, final InstagramModel item) {
        // Casting to MainActivity throws a ClassCastException if the fragment is hosted by any
        // other activity, even on the video path that does not use the variable.
        final Activity activity = (MainActivity) fragment.getActivity();
        if (useVideoPlayer) {
            PlayerActivity.start(fragment.getActivity(), item);
        } else {
            activity.startActivity(SingleMediaActivity.createIntent(activity, item));
        }
    }

    /**
     * Starts the plain save action: videos go through downloadWithPermission with the tapped
     * button, images through saveWithPermission. The event is logged only after the download has
     * been started. Both calls pass false for the two trailing flags. The hosting fragment must
     * implement SaveCallback, or the cast fails.
     */
    void handleItemClick(final InstagramModel item, final View button) {
        if (item.isVideoValue()) {
            DownloadUtils.downloadWithPermission(button, fragment.getActivity(), item, false, false);
            AnalyticsLogger.logSaveVideo(analytics, item.getCanonical());
        } else {
            DownloadUtils.saveWithPermission(fragment.getActivity(), item, (SaveCallback) fragment, false, false);
            AnalyticsLogger.logSaveImage(analytics, item.getCanonical());
        }
    }

    /**
     * Logs a repost or a share first, then starts the same video or image path as handleItemClick.
     * The first flag is true and the second carries repost, so share gives (true, false) and
     * repost gives (true, true).
     */
    void handleActionClick(final InstagramModel item, final View button, final boolean repost) {
        if (repost) {
            AnalyticsLogger.logRepost(analytics, item.getCanonical());
        } else {
            AnalyticsLogger.logShare(analytics, item.getCanonical());
        }

        if (item.isVideoValue()) {
            DownloadUtils.downloadWithPermission(button, fragment.getActivity(), item, true, repost);
        } else {
            DownloadUtils.saveWithPermission(fragment.getActivity(), item, (SaveCallback) fragment, true, repost);
        }
    }

    /**
     * Common holder: subclasses must assign thumbnail and playButton, because onBindViewHolder
     * uses both on every row. The swipe-state callbacks do nothing here.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder implements SwipeStateListener {
        ImageView thumbnail, playButton;

        BaseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onSelected() {
        }

        @Override
        public void onCleared() {
        }
    }

    /**
     * Square row holder; its thumbnail comes from the square layout's own view id, and it has no
     * action buttons.
     */
    private static class SquareViewHolder extends BaseViewHolder {
        SquareViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail_square);
            playButton = itemView.findViewById(R.id.play_btn);
        }

        @Override
        public void onSelected() {
        }

        @Override
        public void onCleared() {
        }
    }

    /**
     * Card row holder; it looks up every card view once at creation, so binding only sets content
     * and listeners.
     */
    static class ItemViewHolder extends BaseViewHolder implements SwipeStateListener {
        final TextView name;
        final ImageView avatar;
        final ImageView saveButton;
        final ImageView shareButton;
        final ImageView repostButton;
        final ImageView instagramButton;
        final FrameLayout container;
        final LinearLayout bloggerLayout;

        ItemViewHolder(final View view) {
            super(view);
            name = view.findViewById(R.id.name);
            thumbnail = view.findViewById(R.id.thumbnail);
            playButton = view.findViewById(R.id.play_btn);
            avatar = view.findViewById(R.id.avt);
            saveButton = view.findViewById(R.id.save_btn);
            shareButton = view.findViewById(R.id.share);
            repostButton = view.findViewById(R.id.repost);
            instagramButton = view.findViewById(R.id.instagram_link);
            container = view.findViewById(R.id.container);
            bloggerLayout = view.findViewById(R.id.blogger_layout);
        }

        @Override
        public void onSelected() {
        }

        @Override
        public void onCleared() {
        }
    }
}
