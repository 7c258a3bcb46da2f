/*
 * Binds a list of UploadTrackResult records to list rows that show a thumbnail, the title, a
 * status text and, for uploading or waiting records, a size text and a progress overlay. getView
 * inflates each row once and caches its child views in a ViewHolder, then lays the row out by the
 * record's state: 0 uploading, 2 waiting, 3 to 5 finished, and any other state gets a row with no
 * date. The mode set through changeMode decides whether the selection checkbox shows. The size and
 * progress helpers turn byte counts, parsed from the record's strings, into unit text, fractions
 * and percentages.
 */
package com.huawei.it.xinsheng.lib.publics.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.video.util.ImageManager2;

import java.text.DecimalFormat;
import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class UploadManagerAdapter extends BaseAdapter {

    /**
     * Mode 0 hides the checkbox and 1 shows it with the record's checked flag; any other value
     * leaves the checkbox as the recycled row last had it.
     */
    private int mode = 0;
    /**
     * Width and height passed to displayVideoImage, used only for rows in state 0 or 2.
     */
    private int thumbImageWidth = 230;
    private int thumbImageHeight = 135;
    ArrayList<UploadTrackResult> lstUploadTrackResult;
    private Context context;
    LayoutInflater inflater;
    private ImageManager2 imageManager;
    private DecimalFormat df;
    /**
     * When false, rows get the night selector background and night text colour, but only at
     * inflation, so a recycled row keeps the look it was created with.
     */
    private boolean dis_mode;

    public UploadManagerAdapter(ArrayList<UploadTrackResult> lstUploadTrackResult, Context context,
                              boolean dis_mode) {
        this.lstUploadTrackResult = lstUploadTrackResult;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageManager = ImageManager2.from(this.context);
        // The pattern always prints two decimals and drops a leading zero, so 0.5 formats as
        // ".50".
        df = new DecimalFormat("###.00");
        this.dis_mode = dis_mode;
    }

    /**
     * 改变当前的显示模式
     *
     * @param modeParam 当前的显示模式
     */
    public void changeMode(int modeParam) {
        this.mode = modeParam;
    }

    /**
     * 获取当前的显示模式
     *
     * @return 当前的显示模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * Returns the adapter's own list reference, so a caller's changes to it appear on the next
     * redraw.
     */
    public ArrayList<UploadTrackResult> getData() {
        return lstUploadTrackResult;
    }

    /**
     * 设置适配器数据
     *
     * @param listUploadTrackResult 上传记录的集合数据
     */
    public void setData(ArrayList<UploadTrackResult> listUploadTrackResult) {
        lstUploadTrackResult = listUploadTrackResult;
        // Tells the attached list view that the data is invalid, so it rebuilds its rows.
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return lstUploadTrackResult != null ? lstUploadTrackResult.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, but a position out of range still throws from ArrayList.get.
        return lstUploadTrackResult != null ? lstUploadTrackResult.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so no layout params from the list are applied to the
            // row root.
            convertView = inflater.inflate(R.layout.list_video_up_load_manager, null);

            holder.cb = (CheckBox) convertView.findViewById(R.id.selectedMark);
            holder.fileName = (TextView) convertView.findViewById(R.id.fileName);
            holder.fileSize = (TextView) convertView.findViewById(R.id.file_Size);
            holder.fileCreatedate = (TextView) convertView.findViewById(R.id.file_createdate);
            holder.fileStatus = (TextView) convertView.findViewById(R.id.file_status);
            holder.filePic = (ImageView) convertView.findViewById(R.id.img_content_mark);//图片视频

            holder.flyProgress = (FrameLayout) convertView.findViewById(R.id.flt_progress);//背景layout
            holder.pbrDownload = (ProgressBar) convertView.findViewById(R.id.pbr_download);//进度条
            holder.tvwProgress = (TextView) convertView.findViewById(R.id.tvw_progress);//背景进度文本
            holder.ivwBackground = (ImageView) convertView.findViewById(R.id.ivw_background);//背景
            holder.ivwIcon = (ImageView) convertView.findViewById(R.id.type_icon); //图标
            holder.ivwPause = (ImageView) convertView.findViewById(R.id.ivw_pause);//暂停


            if (!dis_mode){
                convertView.setBackgroundResource(R.drawable.night_listview_selector);
                holder.fileName.setTextColor(context.getResources().getColor(R.color.night_dark_black));

            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UploadTrackResult uploadTrackResult = lstUploadTrackResult.get(position);

        // 0: 普通模式, 1: 编辑模式
        if (mode == 0) {
            holder.cb.setVisibility(View.GONE);
        } else if (mode == 1) {
            holder.cb.setVisibility(View.VISIBLE);
            holder.cb.setChecked(uploadTrackResult.getIsChecked());
        }
        //ui初始化
        holder.flyProgress.setVisibility(View.GONE);
        // Overlays are hidden first because a recycled row may still show another record's
        // progress or pause views; the state branches below turn on only what they need.
        holder.ivwPause.setVisibility(View.GONE);
        holder.ivwBackground.setVisibility(View.GONE);

        holder.fileName.setText(uploadTrackResult.getTitle());
        holder.ivwIcon.setImageResource(R.drawable.vedio_icon);
        // 上传中或等待上传时使用本地视频缩略图
        if (uploadTrackResult.getState()== 0||uploadTrackResult.getState()== 2) {
            // A placeholder is set before the async load so that a recycled row does not briefly
            // show the previous record's thumbnail.
            holder.filePic.setImageResource(R.drawable.pic_video);
            imageManager.displayVideoImage(holder.filePic, uploadTrackResult.getPic(), thumbImageWidth, thumbImageHeight, R.drawable.pic_video,1);
        }else{
            // Any other state loads the picture through ImageEngine, with pic_video as both the
            // loading image and the error image.
            ImageEngine.get().displayImage(context, holder.filePic, uploadTrackResult.getPic(),R.drawable.pic_video, R.drawable.pic_video);
        }

        String status = ResourceUtil.getString(R.string.video_upload_state);
        if (uploadTrackResult.getState() == 0) { // 正在上传中
            // parseDouble throws on a null or non-numeric size string, so records in state 0 or 2
            // must carry numeric byte counts.
            Double fileSize = Double.parseDouble(uploadTrackResult.getSize());
            Double downloadSize = Double.parseDouble(uploadTrackResult.getUploadsize());
            holder.fileCreatedate.setVisibility(View.GONE);
            holder.fileSize.setVisibility(View.VISIBLE);

            String statusValue = context.getResources().getString(R.string.video_uploading);
            holder.fileStatus.setText(status + statusValue);
            holder.fileSize.setText(readableFileSize(fileSize));
            holder.flyProgress.setVisibility(View.VISIBLE);
            holder.ivwBackground.setVisibility(View.VISIBLE);

            // This text replaces the one set just above and shows "uploaded/total"; for 512 of
            // 2048 bytes it gives "512.00B/2.00KB".
            holder.fileSize.setText(downloadProgressSize(fileSize, downloadSize));
            // The fraction is scaled by the bar's maximum; with a maximum of 100 and 512 of 2048
            // bytes, progress is 25.
            holder.pbrDownload.setProgress((int) (downloadProgress(fileSize, downloadSize) * holder.pbrDownload.getMax()));
            // Gives the same fraction as whole-percent text, so 512 of 2048 bytes reads "25%".
            holder.tvwProgress.setText(downloadProgress(fileSize, downloadSize, 100));
        } else if (uploadTrackResult.getState() == 2) // 等待上传
        {
            Double fileSize = Double.parseDouble(uploadTrackResult.getSize());
            Double downloadSize = Double.parseDouble(uploadTrackResult.getUploadsize());
            holder.fileCreatedate.setVisibility(View.GONE);
            holder.fileSize.setVisibility(View.VISIBLE);
            // Waiting rows show the pause icon and the size text, but the progress frame stays
            // hidden.
            holder.fileStatus.setText(status + context.getString(R.string.video_wait_upload));
            holder.fileSize.setText(readableFileSize(fileSize));
            holder.ivwPause.setVisibility(View.VISIBLE);
            holder.ivwBackground.setVisibility(View.VISIBLE);

            holder.fileSize.setText(downloadProgressSize(fileSize, downloadSize));
        } else if (uploadTrackResult.getState() == 3 || uploadTrackResult.getState() == 4 || uploadTrackResult.getState() == 5) // 完成
        {
            String date = context.getResources().getString(R.string.video_upload_date);
            holder.fileCreatedate.setVisibility(View.VISIBLE);
            holder.fileSize.setVisibility(View.GONE);
            // The record's getIsCheck string is the flag that getStatus reads to choose between
            // the verify and release wording.
            holder.fileStatus.setText(getStatus(status, uploadTrackResult.getState(), uploadTrackResult.getIsCheck()));
            holder.fileCreatedate.setText(date + uploadTrackResult.getcTime());
        } else {
            holder.fileCreatedate.setVisibility(View.VISIBLE);
            holder.fileSize.setVisibility(View.GONE);
            holder.fileStatus.setText(getStatus(status, uploadTrackResult.getState(), uploadTrackResult.getIsCheck()));
            // The date is cleared because a recycled row may still hold an earlier record's date.
            holder.fileCreatedate.setText("");
        }
        return convertView;
    }

    /**
     * Appends a state word to the status prefix: 3 gives success; 4 gives verify fail on flag "1",
     * otherwise release fail; 5 gives waiting on "0", verify fail on "1", otherwise releasing; any
     * other state gives release fail. A null flag matches none of the string tests and falls to
     * the last branch of its state.
     */
    private CharSequence getStatus(String status, int state, String itsDeny) {
        StringBuilder str = new StringBuilder(status);
        if (state == 3) {
            str.append(context.getResources().getString(R.string.release_success));
        } else if (state == 4) {
            if ("1".equals(itsDeny)) {
                str.append(context.getString(R.string.verify_fail));
            } else {
                str.append(context.getResources().getString(R.string.release_fail));
            }
        } else if (state == 5) {
            if ("0".equals(itsDeny)){
                str.append(context.getString(R.string.wait_verify));
            }else if ("1".equals(itsDeny)) {
                str.append(context.getString(R.string.verify_fail));
            }else if ("2".equals(itsDeny)){
                str.append(context.getResources().getString(R.string.releaseing));
            }else {
                str.append(context.getResources().getString(R.string.releaseing));
            }
        }
        else {
            str.append(context.getResources().getString(R.string.release_fail));
        }
        return str.toString();
    }

    /**
     * Holds one row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
        public CheckBox cb;
        TextView fileName;
        TextView fileSize;
        TextView fileCreatedate;
        TextView fileStatus;
        ImageView filePic;

        FrameLayout flyProgress;
        ProgressBar pbrDownload;
        TextView tvwProgress;
        ImageView ivwBackground;
        ImageView ivwIcon;
        ImageView ivwPause;

    }

    /**
     * 可读的文件大小
     *
     * @param size 文件大小(字节)
     * @return 带单位的文件大小
     */
    public String readableFileSize(double size) {
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB", "PB"};
        int digitGroups = 0;
        // Zero bypasses the formatter and uses double's own string form, giving "0.0B" rather than
        // ".00B".
        if (size == 0) {
            String sizeStr = size + units[digitGroups];
            return sizeStr;
        } else {
            // Divides by 1024 until the value is below 1024; 3145728 becomes 3072 and then 3.0
            // after two steps, giving "3.00MB". Negative sizes skip the loop and get "B", and
            // sizes of 1024^6 or more step past "PB" and throw ArrayIndexOutOfBoundsException.
            while (size >= 1024) {
                size = size / 1024;
                digitGroups += 1;
            }
            String sizeStr = df.format(size) + units[digitGroups];
            return sizeStr;
        }
    }

    /**
     * 当前应该显示的文件传输进度
     *
     * @param fileSize     文件的总共的大小
     * @param downlaodSize 已传输的文件大小
     * @return 进度文本
     */
    public String downloadProgressSize(double fileSize, double downlaodSize) {
        String progress = String.format("%s/%s", readableFileSize(downlaodSize), readableFileSize(fileSize));
        // Once the transferred amount reaches or passes the total, only the total is shown, so a
        // size over 100% never appears.
        if (fileSize <= downlaodSize) {
            progress = readableFileSize(fileSize);
        }
        return progress;
    }

    /**
     * 文件传输进度的百分比
     *
     * @param fileSize     文件的总共的大小
     * @param downlaodSize 已传输的文件大小
     * @return 当前的文件的传输进度的百分比 ,double型表示
     */
    public double downloadProgress(double fileSize, double downlaodSize) {
        double progress = 0;
        // This test runs before the zero test, so a zero-size file with zero bytes transferred
        // counts as complete (1). For non-negative inputs the result stays between 0 and 1.
        if (fileSize <= downlaodSize) {
            progress = 1;
        } else if (fileSize == 0) {
            progress = 0;
        } else {
            progress = downlaodSize / fileSize;
        }

        return progress;
    }

    /**
     * 获取这个进度百分比 ,后面还添加一个%
     *
     * @param fileSize     文件的总共的大小
     * @param downlaodSize 已传输的文件大小
     * @param scale        这个放大的倍量是在整形的时候使用
     * @return 这个进度的显示的表达式
     */
    public String downloadProgress(double fileSize, double downlaodSize, int scale) {
        // The cast truncates, so a fraction of 0.999 with scale 100 reads "99%" until the transfer
        // completes.
        int progress = (int) (downloadProgress(fileSize, downlaodSize) * scale);
        return progress + "%";
    }


}
