/*
 * Builds a vertical RecyclerView over the .mp4 files in the small-video save folder and hands that
 * file list to VideoListAdapter. One list instance feeds both the adapter and the full-screen
 * callback, so a position reported by a row indexes mVideoFiles directly. The folder is read once,
 * when the content view is built, so files recorded later appear only after the view is rebuilt.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.app.smallvideo.adapter.VideoListAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.config.XsFilePathConfig;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The videos recorded so far (the .mp4 files of the small video folder), newest first; a row plays
 * inline and its full-screen button opens SmallVideoPlayActivity. Back returns to the recorder.
 */
public class VideoListFragment extends BaseFragment {
    public static final String TAG = VideoListFragment.class.getSimpleName();

    /**
     * Positions the adapter reports are looked up in this list, so it must stay in the same order
     * as the list the adapter shows.
     */
    private List<File> mVideoFiles;

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loaded before the adapter is built, because both the adapter and the listener below read
        // this same list.
        mVideoFiles = loadVideoFiles();
        VideoListAdapter adapter = new VideoListAdapter(getActivity(), mVideoFiles);
        adapter.setOnVideoItemListener(new VideoListAdapter.OnVideoItemListener() {
            @Override
            public void onVideoFullScreenClick(int position) {
                ActivitySkipUtils.startVideoPlayActivity(getActivity(), mVideoFiles.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    private List<File> loadVideoFiles() {
        File dir = new File(XsFilePathConfig.getSmallVideoSavePath(getActivity()));
        // listFiles returns null when the folder is missing or unreadable. The filter keeps only
        // regular files whose name ends in .mp4 in any letter case, so CLIP.MP4 is included.
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().toLowerCase().endsWith(".mp4");
            }
        });
        // A null listing becomes an empty list, so the adapter shows no rows instead of failing.
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // The arguments are swapped to sort in descending order: a file modified at 2000
                // ms comes before one modified at 1000 ms.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        return list;
    }

    @Override
    public boolean handleBackPressed() {
        // Switches to the recorder fragment and returns true, marking the back press as handled.
        startFragment(VideoRecordFragment.TAG, null);
        return true;
    }
}
