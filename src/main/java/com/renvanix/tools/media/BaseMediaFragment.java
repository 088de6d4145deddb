/*
 * Handles the outcome of a save request for the media screens. A successful share goes to the
 * share helper, a plain save shows a green success snackbar, and a failure shows a red one. Each
 * snackbar is anchored to the view the subclass returns from getContentView. A grid subclass also
 * reloads its list after any success.
 */
package com.renvanix.tools.media;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renvanix.tools.R;
import com.renvanix.tools.host.SaveCallback;
import com.renvanix.tools.model.InstagramModel;
import com.renvanix.tools.download.DownloadUtils;

import java.io.File;

public abstract class BaseMediaFragment extends Fragment implements SaveCallback {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns the view that anchors the snackbars and the share helper: the list for the grid, the
     * title text for the single item.
     */
    abstract View getContentView();

    @Override
    public void onSaved(InstagramModel model, boolean isShare, boolean isReshare) {
        if (isShare)
            DownloadUtils.shareMedia(getContentView(), getActivity(), model, isReshare);
        else {
            File saveFile = DownloadUtils.getOutputFile(model);
            // The absolute path is appended after a space only when an output file is known;
            // otherwise the message is the success text alone.
            String path = saveFile != null ? " " + saveFile.getAbsolutePath() : "";
            DownloadUtils.showSnackbar(getActivity(), getContentView(), getString(R.string.download_success) + path, R.color.green, false, false);
        }
        // The reload runs after a share and after a save, so grid rows pick up the local file.
        if (this instanceof MediaGridFragment) {
            ((MediaGridFragment) this).onDownloadComplete();
        }
    }

    @Override
    public void onSaveFailed(boolean isShare) {
        DownloadUtils.showSnackbar(getActivity(), getContentView(), getString(R.string.download_fail), R.color.red, false, false);
    }

}
