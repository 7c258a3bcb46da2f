/*
 * Activity that browses external storage and returns one chosen file path. Callers start it
 * through skipToHere, which packs the allowed types, remaining space and maximum size into an
 * Intent and hands it to XsPermission.checkStorage with REQUEST_FILE; the result comes back under
 * ARG_FILE_PATH. Directory taps and breadcrumb clicks go through updateDir, which refills the
 * shared mFileList that FileAdapter reads, and back steps up one level until the storage root is
 * reached. Entering a folder records the scroll position in mSaveIndexList so returnIndex can
 * restore it on the way back. Pictures are returned at once; other files must pass the type list
 * and the size checks.
 */
package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import z.td.component.utils.ResourceUtil;

/**
 * 选择本地文件
 */
public class FileSelectActivity extends AppBaseActivity implements AdapterView.OnItemClickListener {

    // 允许用户选择文件的最大体积
    public static final String ARG_MAX_ATTACH_LENGTH = "maxAttachLength";
    // 允许用户选择文件的类型（如:jpg,gif,jpeg,bmp,png,pdf,doc等）
    public static final String ARG_ATTACH_TYPE = "attachTypes";
    // 剩余容量
    public static final String ARG_REMAINER_SPACE = "remainerSpace";
    /**
     * Extra key under which the chosen file's path is placed in the result Intent.
     */
    public static final String ARG_FILE_PATH = "filePath";
    /**
     * Request code that the caller's onActivityResult should match.
     */
    public static final int REQUEST_FILE = 256;


    private FileDirIndecatorScrollView mDirIndecatorScrollView;

    private ListView mListView;

    private List<FileBean> mFileList;
    private FileAdapter mAdapter;

    /**
     * Storage root; the back key stops leaving folders once mCurrentDir equals it.
     */
    private String mRootPath;
    private String mCurrentDir;
    /**
     * Compared in checkResult against the file size in whole KB.
     */
    private long mRemainerSpace;
    private long mMaxAttachLength;
    private String mAttachTypes;

    // 保存返回索引
    private ArrayList<RememberIndexBean> mSaveIndexList;

    /**
     * @param context      上下文
     * @param attachTypes  允许用户选择文件的类型（如:jpg,gif,jpeg,bmp,png,pdf,doc等）
     * @param remainSpace  剩余容量
     * @param maxAttachLen 允许用户选择文件的最大体积:KB
     */
    public static void skipToHere(Activity context, String attachTypes, long remainSpace, long maxAttachLen) {
        Intent intent = getIntent(context, attachTypes, remainSpace, maxAttachLen);

        XsPermission.checkStorage(context, intent, REQUEST_FILE);
    }

    /**
     * @param context      上下文
     * @param attachTypes  允许用户选择文件的类型（如:jpg,gif,jpeg,bmp,png,pdf,doc等）
     * @param remainSpace  剩余容量
     * @param maxAttachLen 允许用户选择文件的最大体积:KB
     */
    public static void skipToHere(Fragment context, String attachTypes, long remainSpace, long maxAttachLen) {

        Intent intent = getIntent(context.getActivity(), attachTypes, remainSpace, maxAttachLen);

        XsPermission.checkStorage(context, intent, REQUEST_FILE);
    }

    private static Intent getIntent(Activity context,
                                    String attachTypes,
                                    long remainSpace,
                                    long maxAttachLen) {
        Intent intent = new Intent(context, FileSelectActivity.class);
        intent.putExtra(ARG_ATTACH_TYPE, attachTypes);
        intent.putExtra(ARG_REMAINER_SPACE, remainSpace);
        intent.putExtra(ARG_MAX_ATTACH_LENGTH, maxAttachLen);

        return intent;
    }

    private void obtainArgumentsData() {
        // Missing extras default to -1, so when no space or maximum is given, every non-picture
        // file fails checkResult.
        mRemainerSpace = getIntent().getLongExtra(ARG_REMAINER_SPACE, -1);
        mMaxAttachLength = getIntent().getLongExtra(ARG_MAX_ATTACH_LENGTH, -1);
        mAttachTypes = getIntent().getStringExtra(ARG_ATTACH_TYPE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_file_select;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mDirIndecatorScrollView = (FileDirIndecatorScrollView) findViewById(R.id.view_dir);
        if (ModeInfo.isDay()) {
            findViewById(R.id.layout).setBackgroundColor(ResourceUtil.getColor(R.color.white_dark));
            mDirIndecatorScrollView.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            findViewById(R.id.layout).setBackgroundColor(ResourceUtil.getColor(R.color.white_dark_night));
            mDirIndecatorScrollView.setBackgroundColor(ResourceUtil.getColor(R.color.white_night));
        }

        mListView = (ListView) findViewById(R.id.lv_file);
    }

    @Override
    protected void initViewData() {
        obtainArgumentsData();

        mSaveIndexList = new ArrayList<>();

        // get external root dir
        // /storage/emulated/0
        mRootPath = Environment.getExternalStorageDirectory().getPath();
        mCurrentDir = mRootPath;

        // 设定文件目录
        mDirIndecatorScrollView.setDir(mCurrentDir);

        // 获取文件信息
        mFileList = FileUtils.getListFilesFromDir(mCurrentDir);

        // The adapter treats a false flag as night mode and recolors the names.
        mAdapter = new FileAdapter(this,getDayOrNight());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initViewListener() {

        mListView.setOnItemClickListener(this);
        mDirIndecatorScrollView.setOnItemClickListener(new FileDirIndecatorScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(String path) {
                updateDir(path);
            }
        });
    }

    @Override
    protected void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(getString(R.string.file_select));
        listenBackBtn(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isProcessed = false;
        // Back moves up one folder while below the root; at the root it falls through to the
        // default key handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (!mCurrentDir.equals(mRootPath))) {
            goToParentDir();
            isProcessed = true;
        }
        if (!isProcessed) {
            isProcessed = super.onKeyUp(keyCode, event);
        }
        return isProcessed;
    }

    private void goToParentDir() {
        // Drops the last segment, so "/storage/emulated/0/Download" becomes "/storage/emulated/0".
        int lastIndex = mCurrentDir.lastIndexOf("/");
        if (lastIndex > -1) {
            String parent = mCurrentDir.substring(0, lastIndex);
            updateDir(parent);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int i, long l) {
        SensorsDataAutoTrackHelper.trackListView(parent,v,i);
        // i indexes mFileList directly, the same list the adapter shows.
        FileBean fileBean = mFileList.get(i);
        if (fileBean.isDir) {
            rememberIndex();
            updateDir(fileBean.path);
        } else if (FileUtils.isPicture(fileBean.path)) {
            setResultOk(fileBean.path);
        } else if (TextUtils.isEmpty(mAttachTypes)) {
            checkResult(fileBean);
        } else {
            // Entries are compared as written against the lowercased suffix. So "pdf,doc" accepts
            // "Report.PDF", but an entry with a space such as " doc" matches nothing.
            String[] typeArr = mAttachTypes.split(",");
            List<String> attachList = Arrays.asList(typeArr);
            String extName = FileUtils.getFileSuffix(fileBean.path).toLowerCase(Locale.ENGLISH);

            if (attachList.contains(extName)) {
                checkResult(fileBean);
            } else {
                Toast.makeText(this, getString(R.string.file_attach_type_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void checkResult(FileBean fileBean) {
        File file = new File(fileBean.path);
        // Size is in whole KB, rounded down: a 2,560-byte file counts as 2. Both limits must be
        // strictly greater, so with 2 KB remaining that file is rejected.
        long fileLength = file.length() / 1024;
        if (mRemainerSpace > fileLength) {
            if (mMaxAttachLength > fileLength) {
                setResultOk(fileBean.path);
            } else {
                Toast.makeText(this, getString(R.string.file_exceed_max_length), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.file_exceed_remain_space), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameter holds a path, not a bean; finish hands the result back to the caller.
     */
    private void setResultOk(String fileBean) {
        Intent intent = new Intent();
        intent.putExtra(ARG_FILE_PATH, fileBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void rememberIndex() {
        // Pushed before descending so returnIndex can restore this folder's first visible row when
        // the user comes back.
        mSaveIndexList.add(new RememberIndexBean(mCurrentDir, mListView.getFirstVisiblePosition()));
    }

    private void returnIndex() {
        // Looks for a saved entry by building a bean for the current folder with index 0, so the
        // outcome depends on how RememberIndexBean defines equality. Without a match, the list
        // scrolls to the top.
        if (mSaveIndexList.contains(new RememberIndexBean(mCurrentDir, 0))) {
            // Scans newest first and discards entries for deeper folders (longer paths) left by a
            // breadcrumb jump. It stops when it finds the current folder's entry, which is
            // restored and then removed.
            for (int i = mSaveIndexList.size() - 1; i >= 0; i--) {
                RememberIndexBean indexBean = mSaveIndexList.get(i);
                if (indexBean.dir.equals(mCurrentDir)) {
                    mListView.setSelection(indexBean.index);
                    mSaveIndexList.remove(i);
                    break;
                } else {
                    if (indexBean.dir.length() > mCurrentDir.length()) {
                        mSaveIndexList.remove(i);
                    }
                }
            }
        } else {
            mListView.setSelection(0);
        }
    }

    private void updateDir(String path) {
        mCurrentDir = path;
        mDirIndecatorScrollView.setDir(mCurrentDir);
        // Cleared and refilled in place; both the adapter and onItemClick read this list.
        mFileList.clear();
        mFileList.addAll(FileUtils.getListFilesFromDir(mCurrentDir));
        mAdapter.notifyDataSetChanged();
        // The short delay lets the ListView lay out the new rows before returnIndex sets the
        // selection.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                returnIndex();
            }
        }, 5);
    }

    /**
     * Lists the rows of mFileList with an icon and a name, reusing row views through a ViewHolder
     * stored in the tag.
     */
    class FileAdapter extends BaseAdapter{
        private boolean dis_mode;
        public FileAdapter(Context context, boolean dis_mode) {
            this.dis_mode = dis_mode;
        }

        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public FileBean getItem(int position) {
            return mFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = ResourceUtil.inflate(mContext,R.layout.list_file_select_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Only night mode sets a color here; day rows keep the layout's color.
            if(!dis_mode){
                viewHolder.tvName.setTextColor(ResourceUtil.getColor(R.color.night_ldark_black));
            }

            FileBean fileBean = getItem(position);
            viewHolder.ivIcon.setImageResource(fileBean.icon);
            viewHolder.tvName.setText(fileBean.name);

            return convertView;
        }

        private final class ViewHolder {
            ImageView ivIcon;
            TextView tvName;

        }
    }
    @Override
    protected void initDayOrNight(boolean day) {
        super.initDayOrNight(day);
        // Night mode swaps in a night divider; day keeps the layout default.
        if(!day){
            mListView.setDivider(ResourceUtil.getDrawable(R.drawable.divide_line_night));
        }
    }
}
