/*
 * Lists all saved media items, newest first, in a view that switches between a single column and a
 * three-column staggered grid. onAttach injects the DAO session and builds both layout managers,
 * onCreateView sets up the adapter, preloader and swipe helper, and onResume loads items from the
 * database. Deletions go through MediaDeleteListener, which removes the row and shows an undo
 * snackbar; UndoDeleteClickListener writes the item back and calls loadMedia again. The layout
 * choice is kept in preferences so it is restored on the next attach.
 */
package com.renvanix.tools.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.google.android.material.snackbar.Snackbar;
import com.renvanix.tools.MyApp;
import com.renvanix.tools.R;
import com.renvanix.tools.adapter.MediaAdapter;
import com.renvanix.tools.glide.InfiniteScrollListener;
import com.renvanix.tools.common.SwipeCallback;
import com.renvanix.tools.host.ActionListener;
import com.renvanix.tools.host.MenuItemListener;
import com.renvanix.tools.model.InstagramModel;
import com.renvanix.tools.model.InstagramModelDao;
import com.renvanix.tools.model.InstagramModelDaoSession;
import com.renvanix.tools.download.AppPreferences;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MediaGridFragment extends BaseMediaFragment implements ActionListener, MenuItemListener {
    /**
     * Given to the adapter as its remove listener; it works on this fragment's package-private
     * fields.
     */
    OnItemDeletedListener deleteListener = new MediaDeleteListener(this);
    /**
     * Filled by the app component in onAttach, before any load runs.
     */
    InstagramModelDaoSession daoSession;

    MediaAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Created on the first delete and reused afterwards, with a fresh undo action set each time.
     */
    Snackbar snackbar;
    RelativeLayout emptyLayout;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private LayoutType layoutType;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set true by UserTouchListener on any touch of the list, and set false again when an item is
     * deleted.
     */
    boolean touching;

    enum LayoutType {LINEAR, STAGGERED_GRID}

    /**
     * Reads the whole table on each call rather than one page, so startPos only chooses which row
     * is announced as inserted.
     */
    void loadMedia(int startPos, int loadType) {
        QueryBuilder<InstagramModel> query = daoSession.getInstagramModelDao().queryBuilder();
        // Ordering by the Date property descending puts the newest item first.
        query.orderDesc(InstagramModelDao.Properties.Date);
        List<InstagramModel> posts = query.build().list();
        adapter.setItems(posts);

        // loadType 1 is the undo path: the item returns to its old position, so one insertion is
        // announced. Any other value rebinds every row.
        if (loadType == 1) {
            // reload results on Undo
            adapter.notifyItemInserted(startPos);
        } else
            adapter.notifyDataSetChanged();

        // An empty table hides the list and shows the empty layout with its Instagram and guide
        // buttons.
        if (posts.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up items that were saved while the fragment was hidden.
        loadMedia(0, 0);
    }

    public void onDownloadComplete() {
        // Rebinds the rows so a saved item shows its local file and the downloaded icon.
        loadMedia(0, 0);
    }

    /**
     * Swaps between the two layout managers and keeps the reading position. The first visible
     * position is read with the old manager before the swap, because the cast in
     * findFirstVisiblePosition follows the current layoutType.
     */
    private void toggleLayout(MenuItem item) {
        int first = findFirstVisiblePosition(layoutType, recyclerView.getLayoutManager());
        if (layoutType == LayoutType.LINEAR) {
            // Stores the new choice so onAttach and onViewCreated restore it later.
            AppPreferences.setGridStyle(getActivity(), true);
            recyclerView.setLayoutManager(staggeredLayoutManager);
            layoutType = LayoutType.STAGGERED_GRID;
            item.setIcon(R.drawable.stagged);
        } else {
            AppPreferences.setGridStyle(getActivity(), false);
            recyclerView.setLayoutManager(linearLayoutManager);
            layoutType = LayoutType.LINEAR;
            item.setIcon(R.drawable.list);
        }
        // The adapter is told whether the grid is active, then every row is rebound so cells take
        // the new shape.
        adapter.setSquare(layoutType == LayoutType.STAGGERED_GRID);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(first);
    }

    @Override
    View getContentView() {
        return recyclerView;
    }

    public MediaGridFragment() {
    }

    public static MediaGridFragment newInstance() {
        Bundle args = new Bundle();
        MediaGridFragment fragment = new MediaGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        // The same size provider is given to the adapter and to the scroll listener.
        ViewPreloadSizeProvider<InstagramModel> preloader = new ViewPreloadSizeProvider<>();
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .asDrawable()
                .apply(RequestOptions.noTransformation().placeholder(R.drawable.img_placeholder));
        // The item list starts as null and loadMedia fills it; the square flag follows the layout
        // type chosen in onAttach.
        adapter = new MediaAdapter(this, null, requestBuilder, preloader,
                layoutType == LayoutType.STAGGERED_GRID);
        adapter.setRemoveListener(deleteListener);

        InfiniteScrollListener<InstagramModel> scrollListener =
                new InfiniteScrollListener<>(Glide.with(this), adapter, preloader, 4, null);


        recyclerView.setHasFixedSize(true);
        // The linear manager is always set here; onViewCreated replaces it with the grid manager
        // when the preference asks for it.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);

        // Swipe handling is given the adapter, the same object that holds deleteListener.
        SwipeCallback swipeCallback = new SwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The touch listener only records that the list was touched and does not consume the
        // event.
        recyclerView.setOnTouchListener(new UserTouchListener(this));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so it overrides the linear manager that setupRecyclerView set.
        if (AppPreferences.isGridStyle(getActivity())) {
            recyclerView.setLayoutManager(staggeredLayoutManager);
        } else {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_view, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyLayout = rootView.findViewById(R.id.empty);
        emptyLayout.findViewById(R.id.open_insta_layout).setOnClickListener(new OpenInstagramClickListener(this));
        emptyLayout.findViewById(R.id.open_guide).setOnClickListener(new GuideClickListener(this));
        // Relies on layoutType and the layout managers, which onAttach has already created.
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection fills daoSession, which onResume needs when it calls loadMedia.
        MyApp.getInstance().getAppComponent().inject(this);
        // Both managers are built once and kept, so a toggle swaps instances instead of creating
        // new ones; the grid has 3 vertical spans.
        staggeredLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        if (AppPreferences.isGridStyle(context)) {
            layoutType = LayoutType.STAGGERED_GRID;
        } else
            layoutType = LayoutType.LINEAR;
    }


    /**
     * Returns the adapter position to restore after a layout switch. In the linear case the
     * position is rounded down to a multiple of 3 so it starts a row of the three-span grid: 7
     * becomes 6 and 2 becomes 0. A position of -1, which the manager returns when nothing is
     * visible, stays -1 because the loop stops once pos is not above 0.
     */
    private int findFirstVisiblePosition(LayoutType layoutType, RecyclerView.LayoutManager layoutManager) {
        int pos = 0;
        if (layoutType == LayoutType.LINEAR) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            pos = linearLayoutManager.findFirstVisibleItemPosition();
            // round down to the first item of a row of three
            while (pos % 3 != 0 && pos > 0) {
                pos--;
            }
        } else {
            // staggered
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Each of the 3 spans reports its own first visible item, and the first span's value
            // is used.
            int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(new int[3]);
            if (firstPositions != null && firstPositions.length > 0) {
                pos = firstPositions[0];
            }
        }
        return pos;
    }

    /**
     * Reuses one snackbar and rebinds its undo action to the latest deleted item, so a newer
     * delete replaces the pending undo of an earlier one.
     */
    void showDeleteSnackbar(final int position, final InstagramModel item) {
        if (snackbar == null) {
            snackbar = Snackbar.make(recyclerView, "Media deleted", Snackbar.LENGTH_LONG);
        }
        snackbar.setAction("UNDO", new UndoDeleteClickListener(this, item, position));
        snackbar.setActionTextColor(Color.YELLOW);
        View sbView = snackbar.getView();
        // The text view is looked up by the Material snackbar's own id so that its colour can be
        // set.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public void onAction() {
        loadMedia(0, 0);
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        toggleLayout(item);
    }


    public interface OnItemDeletedListener {
        void onItemDeleted(int position, InstagramModel model);
    }


}
