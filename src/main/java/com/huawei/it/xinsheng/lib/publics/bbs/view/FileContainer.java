/*
 * Manages the files attached to a post being written: a list of attachment path strings shown by
 * an AttachContainer, plus the photos and videos held by a MediaContainer. Each public mutator
 * updates the child view concerned and then calls updateVisible. That call marks the media grid
 * full against maxNum, hides the whole view when nothing is attached unless it is forced to show,
 * and notifies the update and attach-change listeners. Drafts round-trip through initData and
 * saveAttachPaths, which split and join paths with "&" and pair each video with its capture as
 * "video:capture". filterAttach prunes content against a board's permission, size and type
 * settings, and openExplorer opens the file picker only while slots remain.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.SubmitFragment;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.AttachContainer;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.MediaContainer;
import com.huawei.it.xinsheng.lib.publics.widget.fileselect.FileSelectActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 附件列表容器 包括图片和其他附件
 * 每次有修改，附件(包括图片),需调用updateVisible刷新UI数据
 * 其他附件文件列表：
 * removeAttach(String)
 * addAttach(String);
 * 图片文件列表
 * addImages(ArrayList<PhotoBean> photos)
 * replaceImages(ArrayList<PhotoBean> photos)
 * <p>
 * 添加数据的时候，需要check，　其他附件　+　图片　不能超过限制数
 *
 */
public class FileContainer extends LinearLayout {

    /**
     * Default limit for attachments plus media. updateVisible marks the media grid full once the
     * combined count reaches or passes this value.
     */
    private int maxNum = 9;
    /**
     * Attachment paths owned by this view; AttachContainer is re-fed this list through setData
     * after each change, and drafts store it joined with "&".
     */
    private ArrayList<String> attachPaths = new ArrayList<>();
    private MediaContainer mediaContainer;
    private AttachContainer attachContainer;
    /**
     * Used to open the image pager and the file picker, so it should be set through setFragment
     * before a photo is tapped or openExplorer is called.
     */
    private SubmitFragment fragment;
    /**
     * When true, updateVisible keeps the view visible even with zero items.
     */
    private boolean isAlwaysShow;

    public FileContainer(Context context) {
        super(context);
        initView(context);
    }

    public FileContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FileContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * True only when there are no attachment paths and the media container also reports itself
     * empty.
     */
    public boolean isEmpty() {
        return attachPaths.isEmpty() && mediaContainer.isEmpty();
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this view's state; call
     * update() afterwards to refresh the attachment list and visibility.
     */
    public ArrayList<String> getAttaches() {
        return attachPaths;
    }

    public ArrayList<PhotoBean> getImages() {
        return mediaContainer.getPhotos();
    }

    public ArrayList<VideoBean> getVideos() {
        return mediaContainer.getVideos();
    }

    private void initView(final Context context) {
        // Picks the day or night layout from ModeInfo; both layouts must contain
        // attachment_container and media_container for the casts below.
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.file_container : R.layout.file_container_night, this);
        attachContainer = (AttachContainer) findViewById(R.id.attachment_container);
        mediaContainer = (MediaContainer) findViewById(R.id.media_container);
        // Deletions inside either child only trigger updateVisible here, so the full flag,
        // visibility and listeners follow the child's new contents.
        attachContainer.setOnDeleteListener(new OnDeleteListener() {
            @Override
            public void onDelete() {
                updateVisible();
            }
        });
        mediaContainer.setOnPhotoClickListener(new MediaContainer.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(PhotoBean photo, int position) {
                ArrayList<PhotoBean> photos = mediaContainer.getPhotos();
                // Looks the index up again with indexOf on the current photo list instead of using
                // the callback position, and opens the pager only for a photo still in the list.
                int index = photos.indexOf(photo);
                if (index >= 0 && index < photos.size()) {
                    GalleryHelper.openImagePagerActivity(fragment, index, photos);
                }
            }
        });
        mediaContainer.setOnVideoClickListener(new MediaContainer.OnVideoClickListener() {
            @Override
            public void onVideoClick(VideoBean video, int position) {
                ActivitySkipUtils.startVideoPlayActivity(context, video.videoPath);
            }
        });
        mediaContainer.setOnVideoDeleteListener(new MediaContainer.OnVideoDeleteListener() {
            @Override
            public void onVideoDelete(VideoBean video, int position) {
                updateVisible();
            }
        });
        mediaContainer.setOnPhotoDeleteListener(new MediaContainer.OnPhotoDeleteListener() {
            @Override
            public void onPhotoDelete(PhotoBean photo, int position) {
                updateVisible();
            }
        });
    }

    public void setFragment(SubmitFragment fragment) {
        this.fragment = fragment;
    }

    public void setMaxNum(int num) {
        // Only changes the threshold used by the next updateVisible call; the full state is not
        // recomputed here.
        this.maxNum = num;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * 强制显示文件列表UI，即使无附件或图片
     */
    public void setImageAlwaysShow() {
        this.isAlwaysShow = true;//无论是否有图片，都显示
        // Shown at once, and updateVisible will not hide it afterwards because isAlwaysShow stays
        // true.
        setVisibility(VISIBLE);
        mediaContainer.setAlwaysShow();
    }

    /**
     * 按版块的权限、大小和类型限制过滤附件
     */
    public void filterAttach(BbsSectionBean section) {
        if (section != null) {
            // Without upload permission every attachment path is dropped before the size and type
            // checks run; photos are not affected by this step.
            if (!BbsAuthority.UPLOAD_ATTACH.isAllowable(section)) {
                attachPaths.clear();
                attachContainer.setData(attachPaths);
            }
            // attach_maxSize is multiplied by 1024 and compared with File.length, so a limit of
            // 2048 removes non-picture attachments larger than 2,097,152 bytes.
            removeBigAttach(section.getAttach_maxSize());
            ArrayList<String> imageTypes = new ArrayList<>();
            // The allowed types arrive as a comma list, for example "jpg,png,doc" gives
            // ["jpg","png","doc"]. The same list filters both photos and attachments, compared
            // exactly against the text after the last dot.
            Collections.addAll(imageTypes, section.getAttach_allowType().split(","));
            removeInvalidImage(imageTypes);
            removeInvalidAttach(imageTypes);
        }
    }

    private void removeBigAttach(long size) {
        int length = attachPaths.size();
        for (int i = length - 1; i >= 0; i--) {
            String attachPath = attachPaths.get(i);
            // Picture paths are never removed by this size check, whatever their size.
            if (!ImageUtil.isPicture(attachPath) && new File(attachPath).length() > size * 1024) {
                attachPaths.remove(attachPath);
            }
        }
        attachContainer.setData(attachPaths);
    }

    private void removeInvalidImage(ArrayList<String> allowTypes) {
        ArrayList<PhotoBean> photos = mediaContainer.getPhotos();
        if (!photos.isEmpty()) {
            // Photos to drop are collected first and removed in one call, so the list being
            // iterated is not changed during the loop.
            ArrayList<PhotoBean> deletes = new ArrayList<>();
            for (PhotoBean photo : photos) {
                String path = photo.path;
                if (!allowTypes.contains(getExtName(path))) {
                    deletes.add(photo);
                }
            }
            mediaContainer.removePhotos(deletes);
        }
    }

    private void removeInvalidAttach(ArrayList<String> allowTypes) {
        if (!attachPaths.isEmpty()) {
            int length = attachPaths.size();
            for (int i = length - 1; i >= 0; i--) {
                String attachPath = attachPaths.get(i);
                if (!allowTypes.contains(getExtName(attachPath))) {
                    attachPaths.remove(attachPath);
                }
            }
            attachContainer.setData(attachPaths);
        }
    }

    private String getExtName(String path) {
        // Returns the text after the last dot: "img/a.b.png" gives "png". A path without a dot
        // returns the whole path, which matches only if that exact text is listed.
        return path.substring(path.lastIndexOf(".") + 1);
    }

    /**
     * Use after attachPaths was changed directly, for example after initData or through
     * getAttaches, to push the list to the view and recompute visibility.
     */
    public void update() {
        attachContainer.setData(attachPaths);
        updateVisible();
    }

    //添加文件数据
    public void addAttach(String attachPath) {
        // No count limit or duplicate check is made here; callers check the remaining slots, for
        // example with getTotalRemainNum, before adding.
        attachPaths.add(attachPath);
        attachContainer.setData(attachPaths);
        updateVisible();
    }

    public void addImages(ArrayList<PhotoBean> photos) {
        mediaContainer.addPhotos(photos);
        updateVisible();
    }

    public void addVideo(VideoBean videoBean){
        // A video already in the list, by VideoBean equality, is rejected with a toast and
        // visibility is not recomputed.
        if (!mediaContainer.getVideos().contains(videoBean)){
            mediaContainer.addVideo(videoBean);
            updateVisible();
        } else {
            ToastEngine.$(getResources().getString(R.string.cannot_upload_the_same_video));
        }
    }

    //图片最新选中集，则替换原来已有的
    public void replaceImages(ArrayList<PhotoBean> photos) {
        // Clears before adding so the new selection replaces the earlier photos instead of
        // appending to them; attachments and videos stay.
        mediaContainer.clearPhotos();
        mediaContainer.addPhotos(photos);
        updateVisible();
    }

    public void initData(DraftResult draft) {
        //copy到自己的集合对象里面
        attachPaths.addAll(splitPaths(draft.getAttach_path()));
        ArrayList<String> picStrPath = splitPaths(draft.getPic_path());
        for (String picPath : picStrPath) {
            mediaContainer.addPhoto(new PhotoBean(picPath));
        }
        ArrayList<String> videoPaths = splitPaths(draft.getVideoAttachPath());
        for (String videoPath : videoPaths) {
            // Each entry has the "video:capture" form written by uniteVideoPath; part 0 becomes
            // the video file and part 1 the capture file.
            String[] strings = videoPath.split(":");
            mediaContainer.addVideo(new VideoBean(new File(strings[0]), new File(strings[1])));
        }
    }


    protected ArrayList<String> splitPaths(String source) {
        ArrayList<String> picList = new ArrayList<>();
        // Null or empty input yields an empty list; otherwise "a&b" gives ["a","b"].
        if (!TextUtils.isEmpty(source)) {
            String[] pics = source.split("&");
            Collections.addAll(picList, pics);
        }
        return picList;
    }

    public int getTotalRemainNum(int attachMaxNum) {
        // A limit of 0 means unlimited and reports Integer.MAX_VALUE. Otherwise photos, videos and
        // attachments all count: a limit of 9 with 4 media items and 2 attachments leaves 3, and
        // the result can go negative.
        if (attachMaxNum == 0) {
            return Integer.MAX_VALUE;
        }
        return attachMaxNum - (mediaContainer.size() + this.attachPaths.size());
    }

    public int getCurPictureNum() {
        return mediaContainer.getPhotos().size();
    }

    public int getAllPictureNum(int attachMaxNum) {
        if (attachMaxNum == 0) {
            return Integer.MAX_VALUE;
        }
        // Counts slots left for pictures as the limit minus attachments and videos, so photos
        // already held are not subtracted: 9 with 2 attachments and 1 video gives 6.
        return attachMaxNum - this.attachPaths.size() - mediaContainer.getVideos().size();
    }

    protected long getCurrentRemainSpace(long maxAttachLength) {
        for (String path : attachPaths) {
            File file = new File(path);
            if (!ImageUtil.isPicture(path)) {//找出附件
                // Only non-picture attachments are subtracted from the budget, and a missing file
                // counts 0 through File.length: 5,000,000 minus files of 1,000,000 and 500,000
                // leaves 3,500,000.
                maxAttachLength -= file.length();
            }
        }
        return maxAttachLength;
    }

    /**
     * 所有附件文件路径。
     */
    public ArrayList<String> getAttachPathArray() {
        // Attachments come first, then photo paths; videos are not included.
        ArrayList<String> pathArray = new ArrayList<>();
        pathArray.addAll(attachPaths);
        ArrayList<PhotoBean> photos = mediaContainer.getPhotos();
        for (PhotoBean photo : photos) {
            pathArray.add(photo.path);
        }
        return pathArray;
    }

    /**
     * 1.判断当前图片和附件是否小于最大个数
     * 2.判断当前图片和附件的总大小
     */
    public void openExplorer(int attachMaxNum, String allowType, long maxAttachLength, long currentRemainSpace) {
        // The picker opens only while count slots remain. The space left after attachments is
        // divided by 1024 before being passed on, while maxAttachLength is passed unchanged.
        if (getTotalRemainNum(attachMaxNum) > 0) {//可以添加附件
            FileSelectActivity.skipToHere(fragment, allowType, getCurrentRemainSpace(currentRemainSpace) / 1024, maxAttachLength);
        } else {
            ToastEngine.$(R.string.attachment_full);
        }
    }

    public void removePhoto(PhotoBean photo) {
        mediaContainer.removePhoto(photo);
        updateVisible();
    }

    public void removeAttach(String path) {
        attachPaths.remove(path);
        attachContainer.setData(attachPaths);
        updateVisible();
    }

    public void removeVideo(String videoPath) {
        VideoBean video = null;
        ArrayList<VideoBean> videos = mediaContainer.getVideos();
        for (VideoBean videoBean : videos) {
            // Matches either the video file or its capture by absolute path. Only the first match
            // is removed, and nothing changes when none matches.
            if (TextUtils.equals(videoBean.videoPath.getAbsolutePath(), videoPath) ||
                    TextUtils.equals(videoBean.videoCapturePath.getAbsolutePath(), videoPath)) {
                video = videoBean;
                break;
            }
        }
        if (video != null) {
            mediaContainer.removeVideo(video);
            updateVisible();
        }
    }

    /**
     * 删除不存在的视频
     */
    public void clearNonExistentVideos() {
        List<VideoBean> videos = mediaContainer.getVideos();
        List<VideoBean> willBeRemoves = new ArrayList<>();
        for (VideoBean video : videos) {
            // Videos that fail isValidPath are collected first, then removed together from the
            // list returned by getVideos; updateVisible runs only if at least one was found.
            if (!video.isValidPath()) {
                willBeRemoves.add(video);
            }
        }
        if (willBeRemoves.size() > 0) {
            videos.removeAll(willBeRemoves);
            updateVisible();
        }
    }

    public void updateVisible() {
        int countSum = mediaContainer.size() + this.attachPaths.size();
        // Marks the grid full once media plus attachments reach maxNum: with 9, five photos and
        // four attachments mark it full.
        mediaContainer.setFull(countSum >= maxNum);
        // Uses GONE rather than hiding in place, so an empty container takes no layout space
        // unless setImageAlwaysShow was called.
        setVisibility(isAlwaysShow || countSum > 0 ? VISIBLE : GONE);
        if (mOnUpdateListener != null) {
            // The update listener receives only the photo count; the attach-change listener is
            // notified after it.
            mOnUpdateListener.onUpdate(mediaContainer.getPhotos().size());
        }
        if (mOnAttachChangeListener != null) {
            mOnAttachChangeListener.onAttachChange();
        }
    }

    public void saveAttachPaths(DraftResult draft) {
        // Writes three "&"-joined strings in the formats that initData parses back.
        draft.setAttach_path(unitePicPath(attachPaths));
        // The raw List cast routes the photo list to the PhotoBean overload, which joins each
        // photo's path.
        draft.setPic_path(unitePicPath((List)mediaContainer.getPhotos()));
        draft.setVideoAttachPath(uniteVideoPath(mediaContainer.getVideos()));
    }

    //把数组类型的路径转换成字符串
    private String unitePicPath(ArrayList<String> imagesPaths) {
        if (imagesPaths == null || imagesPaths.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String imagesPath : imagesPaths) {
            sb.append(imagesPath).append("&");
        }
        // Each entry adds a trailing "&", so the last character is cut: ["a","b"] builds "a&b&"
        // and returns "a&b". Null or empty input returns "".
        String pic_path = sb.substring(0, sb.length() - 1);
        return pic_path;
    }

    private String unitePicPath(List<PhotoBean> imagesPaths) {
        if (imagesPaths == null || imagesPaths.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (PhotoBean imagesPath : imagesPaths) {
            sb.append(imagesPath.path).append("&");
        }
        String pic_path = sb.substring(0, sb.length() - 1);
        return pic_path;
    }

    //把数组类型的路径转换成字符串
    private String uniteVideoPath(List<VideoBean> videos) {
        if (videos == null || videos.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (VideoBean video : videos) {
            // Appends the File objects' path strings: a video "/v.mp4" with capture "/v.jpg" gives
            // "/v.mp4:/v.jpg", and entries are joined by "&".
            sb.append(video.videoPath);
            sb.append(":");
            sb.append(video.videoCapturePath);
            sb.append("&");
        }
        String pic_path = sb.substring(0, sb.length() - 1);
        return pic_path;
    }

    /**
     * Callback that the AttachContainer fires on deletion; here it triggers updateVisible.
     */
    public interface OnDeleteListener {
        void onDelete();
    }

    public interface OnUpdateListener {
        /**
         * countImg is the current photo count, passed from updateVisible.
         */
        void onUpdate(int countImg);
    }

    public interface OnAttachChangeListener {
        void onAttachChange();
    }

    private OnUpdateListener mOnUpdateListener;
    private OnAttachChangeListener mOnAttachChangeListener;

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.mOnUpdateListener = onUpdateListener;
    }

    public void setOnAttachChangeListener(OnAttachChangeListener onAttachChangeListener) {
        this.mOnAttachChangeListener = onAttachChangeListener;
    }

    public void setOnAddButtonClickListener(MediaContainer.OnAddButtonClickListener listener) {
        mediaContainer.setOnAddButtonClickListener(listener);
    }

}
