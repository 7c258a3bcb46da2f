/*
 * Builds the emoticon panel's page sets: a custom set made of one fixed leading entry followed by
 * the user's emotions, one set per downloaded package, and a set of built-in expressions. Each set
 * gets a PageViewInstantiateListener that builds its page view lazily. On first request the
 * listener creates an EmoticonPageView, caches it on the page entity and fills its grid with an
 * adapter created by reflection. Sets shown with the default adapter pass a display listener that
 * binds each cell's image and click. delClick lets a delete button act like the keyboard's
 * backspace key on a text field.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.utils;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.BigEmoticonsAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.EmoticonsAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.EmoticonPageEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.EmoticonPageSetEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonClickListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonDisplayListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.PageViewInstantiateListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmoticonPageView;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.widget.face.Expression;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.mjet.utility.BitmapUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.ContextManager;

public class SimpleCommonUtils {

    /**
     * The custom set uses 2 lines by 4 rows and the big-emoticon adapter, which receives the click
     * listener through its constructor. Its page set id is "-1", which keeps it apart from package
     * sets, whose ids are pack ids.
     */
    public static EmoticonPageSetEntity getCustomEmojiPageSetEntity(final EmoticonClickListener emoticonClickListener) {
        ArrayList<Emoticon> emojiArray = new ArrayList<>();
        Emoticon emoticon = new Emoticon();
        emoticon.setPath("2046952156");
        emoticon.setActionType(2);

        // The fixed entry with action type 2 is added before the cached user emotions, so it
        // always sits in the first cell of the first page.
        emojiArray.add(emoticon);
        emojiArray.addAll(EmojiCache.getUserEmotions());
        EmoticonPageSetEntity emojiPageSetEntity = new EmoticonPageSetEntity.Builder<Emoticon>()
                .setLine(2)
                .setRow(4)
                .setEmoticonList(emojiArray)
                .setIPageViewInstantiateItem(getEmoticonPageViewInstantiateItem(BigEmoticonsAdapter.class, emoticonClickListener))
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.GONE)
                .setIconUri(R.drawable.icon_custom_emoji_selector)
                .setPageSetId("-1")
                .build();
        return emojiPageSetEntity;
    }

    /**
     * Builds one set per downloaded package and skips any package whose cached emotion list is
     * null or empty, so the result can be shorter than the package list or empty. Type 0 packages
     * get the 2 by 4 big-emoticon layout. All other types get a 3 by 6 grid with the default
     * adapter and the display listener below.
     */
    public static List<EmoticonPageSetEntity> getAllDownloadEmoji(final EmoticonClickListener emoticonClickListener) {
        ArrayList<EmoticonPageSetEntity> list = new ArrayList<>();
        List<EmoticonPkg> downloadedPackages = EmojiCache.getDownloadedPackages();
        for (EmoticonPkg emoticonPkg : downloadedPackages) {
            final List<Emoticon> emoticons = EmojiCache.getEmotions(emoticonPkg.getPackId());
            if (emoticons != null && emoticons.size() != 0) {
                EmoticonPageSetEntity.Builder builder = new EmoticonPageSetEntity.Builder<Emoticon>();
                if (emoticonPkg.getType() == 0) {
                    builder.setLine(2)
                            .setRow(4)
                            .setIPageViewInstantiateItem(getEmoticonPageViewInstantiateItem(BigEmoticonsAdapter.class, emoticonClickListener));
                } else {
                    builder.setLine(3)
                            .setRow(6)
                            .setIPageViewInstantiateItem(getDefaultEmoticonPageViewInstantiateItem(new EmoticonDisplayListener<Object>() {
                                @Override
                                public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, final Object object) {
                                    if (object != null) {
                                        // Cells in a package set may hold either a built-in
                                        // Expression, shown from its drawable resource, or an
                                        // Emoticon, whose bitmap is decoded from its file path on
                                        // every bind.
                                        if (object instanceof Expression) {
                                            Expression emojiBean = (Expression) object;
                                            viewHolder.iv_emoticon.setImageResource(emojiBean.drawableId);
                                        } else {
                                            Emoticon emoticon = (Emoticon) object;
                                            Bitmap bitmap = BitmapUtils.decodeBitmap(ContextManager.getAppContext(), new File(emoticon.getPath()));
                                            viewHolder.iv_emoticon.setImageBitmap(bitmap);
                                        }
                                        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (emoticonClickListener != null) {
                                                    // Both cell kinds report a click with mode 1 and
                                                    // pass the bound item unchanged.
                                                    emoticonClickListener.onEmoticonClick(object, 1);
                                                }
                                            }
                                        });
                                    }
                                }
                            }));
                }
                EmoticonPageSetEntity emojiPageSetEntity = builder
                        .setEmoticonList(emoticons)
                        .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.GONE)
                        .setIconUrl(emoticonPkg.getUrl())
                        .setPageSetId("" + emoticonPkg.getPackId())
                        .build();
                list.add(emojiPageSetEntity);
            }
        }
        return list;
    }

    /**
     * isLive is passed on to ExpressionManager to choose the expression list. The set uses a 3 by
     * 6 grid, and its page set id "-2" keeps it apart from the custom set and the package sets.
     */
    public static EmoticonPageSetEntity getEmojiPageSetEntity(boolean isLive, final EmoticonClickListener emoticonClickListener) {
        ArrayList<Expression> emojiArray = ExpressionManager.getExpressionList(isLive);
        EmoticonPageSetEntity emojiPageSetEntity = new EmoticonPageSetEntity.Builder<Expression>()
                .setLine(3)
                .setRow(6)
                .setEmoticonList(emojiArray)
                .setIPageViewInstantiateItem(getDefaultEmoticonPageViewInstantiateItem(new EmoticonDisplayListener<Object>() {
                    @Override
                    public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, final Object object) {
                        // Every item in this set is cast to Expression, so the list must hold only
                        // Expression objects.
                        final Expression emojiBean = (Expression) object;
                        if (emojiBean != null) {
                            viewHolder.iv_emoticon.setImageResource(emojiBean.drawableId);
                            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (emoticonClickListener != null) {
                                        emoticonClickListener.onEmoticonClick(emojiBean, 1);
                                    }
                                }
                            });
                        }
                    }
                }))
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.GONE)
                .setIconUri(R.drawable.icon_emoji_selector)
                .setPageSetId("-2")
                .build();
        return emojiPageSetEntity;
    }

    /**
     * 通过反射调用第一个公开构造方法创建实例
     */
    public static Object newInstance(Class _Class, Object... args) throws Exception {
        return newInstance(_Class, 0, args);
    }

    /**
     * getConstructors returns only public constructors, and the Java API does not fix their order.
     * The args are passed in the order given and must match the parameters of the chosen
     * constructor. An index past the array end throws ArrayIndexOutOfBoundsException. Exceptions
     * thrown by the constructor itself arrive wrapped in InvocationTargetException.
     */
    public static Object newInstance(Class _Class, int constructorIndex, Object... args) throws Exception {
        Constructor cons = _Class.getConstructors()[constructorIndex];
        return cons.newInstance(args);
    }

    /**
     * 初始化首页表情引导界面列表, 用于几乎不需要自定义的adapter
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> getDefaultEmoticonPageViewInstantiateItem(EmoticonDisplayListener<Object> emoticonDisplayListener) {
        // A null click listener is passed here because the display listener binds each cell's
        // click itself.
        return getEmoticonPageViewInstantiateItem(EmoticonsAdapter.class, null, emoticonDisplayListener);
    }

    public static PageViewInstantiateListener<EmoticonPageEntity> getEmoticonPageViewInstantiateItem(Class _class, EmoticonClickListener onEmoticonClickListener) {
        return getEmoticonPageViewInstantiateItem(_class, onEmoticonClickListener, null);
    }

    /**
     * Builds each page once. Later calls for the same page entity return the cached root view, so
     * the adapter class and listeners are applied only on the first call.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> getEmoticonPageViewInstantiateItem(final Class _class, final EmoticonClickListener onEmoticonClickListener, final EmoticonDisplayListener<Object> emoticonDisplayListener) {
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    // The entity's row value becomes the grid's column count, so a set built with
                    // setRow(6) shows six cells per grid row.
                    pageView.setNumColumns(pageEntity.getRow());
                    // The root view is cached before the adapter is created. If reflection fails,
                    // the page keeps an empty grid and is not rebuilt on later calls.
                    pageEntity.setRootView(pageView);
                    try {
                        // The arguments go to the adapter's first public constructor in the order
                        // (Context, EmoticonPageEntity, EmoticonClickListener).
                        EmoticonsAdapter adapter = (EmoticonsAdapter) newInstance(_class, container.getContext(), pageEntity, onEmoticonClickListener);
                        if (emoticonDisplayListener != null) {
                            adapter.setOnDisPlayListener(emoticonDisplayListener);
                        }
                        pageView.getEmoticonsGridView().setAdapter(adapter);
                    } catch (Exception e) {
                        // Reflection or cast failures are only logged to disk, and the page is
                        // still returned.
                        DiskLogUtils.write(e);
                    }
                }
                return pageEntity.getRootView();
            }
        };
    }

    /**
     * 模拟删除键删除一个字符或表情
     *
     * @param editText
     */
    public static void delClick(EditText editText) {
        // Only an ACTION_DOWN event is sent, straight to the field's onKeyDown, so one character
        // or emoji is removed per call. A null field is ignored.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL);
        if (editText != null) {
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }
    }

}
