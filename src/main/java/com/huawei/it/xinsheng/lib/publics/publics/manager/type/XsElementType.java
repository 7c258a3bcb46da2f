/*
 * Models one node in a tree of user-behaviour tracking elements and builds the spm parameter
 * string for it. Nodes are linked with parent(), which also appends the node to the parent's child
 * list, and equality and hash codes depend on the token alone. performEvent and performPv turn
 * key/value pairs into "key:value" text and pass it to packageSpm. packageSpm walks from the node
 * up to the root, prepending each non-root node's "tag:data" segment and appending the event text
 * once at the end. toString dumps the node's subtree as JSON followed by XML, and argument checks
 * throw only when AppConfigs.isSysLog is set.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.type;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.wequick.small.util.XmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 用户行为记录元素类型
 */
public class XsElementType {
    /** 唯一标识 */
    int mToken;
    /** 当前标签 */
    public String mTag;
    /** 业务数据 */
    public String mData = ResourceUtil.getString(R.string.default_value);
    /** 业务数据 插入到spm参数的位置 false:右边，true:左边(默认false) */
    boolean mIsInsertLeft = false;
    /** 附加数据 (格式:key, value) */
    public String[] mExpandData;
    /** 父类 */
    XsElementType mParentElementType;
    /** 标签数据集 */
    List<XsElementType> mChildElementTypes;
    /** 绑定行为类型 */
    int mFlags;

    /**
     * 构造一个元素对象
     *  @param token 唯一标识
     */
    public XsElementType(int token) {
        // Only the token is set: the tag stays null, the flags stay 0 and no parent is linked.
        mToken = token;
    }

    /**
     * 构造一个元素对象
     *
     * @param token       唯一标识
     * @param tag         当前标签
     * @param flags       绑定标志
     */
    public XsElementType(int token, String tag, int flags) {
        mToken = token;
        // The tag is checked only when isSysLog is on; otherwise a null tag is stored as it is.
        assertObjNull(tag);
        mTag = tag;
        mFlags = flags;
    }

    /**
     * 构造一个元素对象
     *
     * @param token        唯一标识
     * @param tag          当前标签
     * @param parentType   父类 (NOTE: 不设置父类则为顶级)
     * @param flags        绑定标志
     */
    public XsElementType(int token, String tag, XsElementType parentType, int flags) {
        mToken = token;
        assertObjNull(tag);
        mTag = tag;
        // Linking through parent() also registers this node in the parent's child list, which is
        // what lets the parent's dumps include it.
        parent(parentType);
        mFlags = flags;
    }

    /**
     * 改变当前标签的业务数据(默认插入到spm参数右边)
     *
     * @param data 业务数据
     */
    public XsElementType changeData(String data, String... expandData) {
        // The same check runs again inside the delegate. Passing false places this node's extra
        // pairs to the right of its tag segment when spm text is built.
        assertObjNull(data);
        return this.changeData(data, false, expandData);
    }

    /**
     * 改变当前标签的业务数据
     *
     * @param data 业务数据
     * @param isInsertLeft true:插入到spm参数左边，false:右边
     */
    public XsElementType changeData(String data, boolean isInsertLeft, String... expandData) {
        assertObjNull(data);
        mIsInsertLeft = isInsertLeft;
        // An empty data string is replaced by the default_value text. expandData is stored as the
        // given array and is read later, during spm packaging and dumps.
        mData = getValue(data);
        mExpandData = expandData;
        return this;
    }

    /**
     * 处理事件
     * 
     * @param tag         标签
     * @param data        点击元素业务(如果为空, 则为默认值)
     * @param expandData  拓展数据 [可以为null] (NOTE:格式为key, value成对出现)
     * @return 可追加字符串StringBuilder
     */
    public StringBuilder performEvent(String tag, String data, String... expandData) {
        assertObjNull(tag);
        // The comma between the tag segment and the extra pairs is added only when pairs were
        // given. For example, tag "t", data "d" and pairs "k","v" give "t:d,k:v" before packaging.
        String split = expandData == null || expandData.length == 0 ? "" : ",";
        CharSequence charSequence = TextUtils.concat(
                jointingParams(tag, getValue(data)), split, jointingParams(expandData));
        return packageSpm(charSequence.toString());
    }

    /**
     * 处理PV
     *
     * @param expandData 拓展数据 [可以为null] (NOTE:格式为key, value成对出现)
     * @return 可追加字符串StringBuilder
     */
    public StringBuilder performPv(String... expandData) {
        // With no pairs the insert text is empty, so only the ancestor segments are produced.
        return packageSpm(jointingParams(expandData));
    }

    /**
     * 构建树关系
     *
     * @param parentType 父类Element
     * @return 当前对象
     */
    public XsElementType parent(XsElementType parentType) {
        mParentElementType = parentType;
        if (mParentElementType != null) {
            // The child list is created on the first child. Calling parent twice with the same
            // parent adds this node twice, and an earlier parent keeps the node in its own list.
            if (mParentElementType.mChildElementTypes == null) mParentElementType.mChildElementTypes = new LinkedList<>();
            mParentElementType.mChildElementTypes.add(this);
        }
        return this;
    }

    /**
     * 将参数封装到spm参数中 (NOTE 自底向上回溯封装)
     *
     * @param insertData 业务数据 (NOTE 只会在最底部的子类进行插入)
     * @return 链接
     */
    public StringBuilder packageSpm(String insertData) {
        StringBuilder sb = new StringBuilder();
        // With root R, child A (tag a, data 1) and grandchild B (tag b, data 2),
        // B.packageSpm("x:y") gives "a:1,b:2,x:y"; the root itself adds no segment.
        packageSpmRecursion(sb, this, insertData);
        return sb;
    }

    /**
     * 回溯递归封装spm数据
     *
     * @param sb        可追加字符串StringBuilder
     * @param type      子类
     * @param insertData 业务数据 (NOTE 只会在最底部的子类进行插入)
     */
    private static void packageSpmRecursion(StringBuilder sb, XsElementType type, String insertData) {
        // Recursion stops at the root, which has no parent, so the root's own tag and data never
        // appear in the output.
        if (type.mParentElementType != null) {
            String expandData = jointingParams(type.mExpandData);
            CharSequence sExpandData = TextUtils.concat(TextUtils.isEmpty(expandData) ? "" : ",", expandData);
            // A leading comma is added unless the parent is the root, because the segment just
            // below the root ends up first in the string. With mIsInsertLeft set, the node's extra
            // pairs go before its tag:data; otherwise they go after it.
            CharSequence insert = TextUtils.concat(
                    type.mIsInsertLeft ? sExpandData : "",
                    type.mParentElementType.mParentElementType == null ? "" : ",",
                    jointingParams(type.mTag, type.mData),
                    type.mIsInsertLeft ? "" : sExpandData);
            sb.insert(0, insert);
            // insertData is appended only for the starting node, since the recursive calls pass
            // "". Later segments are prepended, so this text stays at the very end.
            if (!TextUtils.isEmpty(insertData)) {
                sb.insert(sb.length(), TextUtils.concat(",", insertData));
            }
            packageSpmRecursion(sb, type.mParentElementType, "");
        }
    }

    /**
     * 输出实体类所有的树信息
     *
     * @return info
     */
    @Override
    public String toString() {
        // Both dumps leave out data values because use_data is false. The XML part is empty if
        // building it fails.
        return getJsonObject(false).toJSONString() + "\n" + getXmlTree(false);
    }

    /**
     * 获取JsonObject树对象
     *
     * @return JsonObject root
     */
    private JSONObject getJsonObject(boolean use_data) {
        JSONObject object = new JSONObject();
        // token
        object.put("token", "" + mToken);
        // tag
        object.put("tag", mTag);
        // data
        if (use_data) object.put("data", mData);
        // expandData
        if (mExpandData != null) object.put("expandData", mExpandData);

        // Children
        if (mChildElementTypes != null) {
            JSONArray childrenObject = new JSONArray();
            for (XsElementType elementType : mChildElementTypes) {
                // Children are serialised recursively, in the order they were linked.
                childrenObject.add(elementType.getJsonObject(use_data));
            }
            object.put("child", childrenObject);
        }
        return object;
    }

    /**
     * 获取xml树
     *
     * @return xml 树
     */
    private String getXmlTree(boolean use_data) {
        String result = "";
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();
            Element elements = getXmlElement(doc, use_data);
            // The node's subtree is written through a transformer from XmlUtils, with UTF-8
            // declared as the encoding. Any failure, such as a tag that is not a valid XML element
            // name, is logged and yields an empty string.
            Transformer transformer = XmlUtils.INSTANCE.createTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(elements), new StreamResult(writer));
            result = writer.toString();
        } catch (Exception ce) {
            LogUtil.$_sys("---Exception---" + ce.getMessage());
        }
        return result;
    }

    /**
     * 获取树结构结点
     *
     * @param doc XML 文档
     * @return Element 实体类Element
     */
    private Element getXmlElement(Document doc, boolean use_data) {
        // tag
        Element element = doc.createElement(mTag);
        // token
        element.setAttribute("token", "" + mToken);
        // data
        if (use_data) element.setAttribute("data", mData);
        // expandData (key, value 成对)
        if (mExpandData != null) {
            // Each pair becomes an attribute. A trailing key without a value is skipped by the i +
            // 1 bound, and a repeated key keeps its last value.
            for (int i = 0; i + 1 < mExpandData.length; i += 2)
                element.setAttribute(mExpandData[i], mExpandData[i + 1]);
        }
        // children
        if (mChildElementTypes != null) {
            for (XsElementType elementType : mChildElementTypes) {
                element.appendChild(elementType.getXmlElement(doc, use_data));
            }
        }
        return element;
    }

    @Override
    public boolean equals(Object obj) {
        // Two XsElementType objects are equal exactly when their tokens match, whatever their tag
        // or data; any other object falls back to identity comparison.
        return obj != null && (obj instanceof XsElementType) ? ((XsElementType)obj).mToken == this.mToken : super.equals(obj);
    }

    @Override
    public int hashCode() {
        // This agrees with equals because both depend only on the token.
        return mToken;
    }

    /**
     * 合成链接参数
     *
     * @param params (NOTE:key, value 成对出现，个数需为偶数)
     * @return 合成链接参数(eg: key1:value1,key2:value2...)
     */
    private static String jointingParams(String... params) {
        // A null array gives an empty string. Otherwise pairs are written in order as key:value
        // joined by commas, and an empty value is replaced by the default_value text.
        if (params == null) return "";
        if (params.length < 0 || params.length % 2 != 0) {
            // An odd count throws only when system logging is on; otherwise the whole list is
            // dropped and "" is returned.
            if (AppConfigs.isSysLog) throw new RuntimeException("HwaManager jointingUrlParams");
            return "";
        }
        StringBuilder url = new StringBuilder();
        for (int i = 0; i < params.length - 1; i += 2) {
            // A comma follows every pair except the last. For length 4, i = 0 checks 1 < 3 and
            // writes a comma, while i = 2 checks 3 < 3 and writes none.
            CharSequence cs = (i + 1) < (params.length - 1) ? "," : "";
            url.append(params[i]).append(":").append(getValue(params[i + 1])).append(cs);
        }
        return url.toString();
    }

    /**
     * 获取默认值 (空字符串: @string/default_value)
     *
     * @param input 字符串
     * @return 元字符串
     */
    private static String getValue(String input) {
        // Null and empty strings both map to the default_value text.
        return (TextUtils.isEmpty(input) ? ResourceUtil.getString(R.string.default_value) : input);
    }

    private <T> void assertObjNull(T... ino) {
        // When isSysLog is on, a null array or any null element throws; when it is off, this
        // method does nothing.
        if (AppConfigs.isSysLog) {
            if (ino == null) throw new RuntimeException("HwaManager assertObjNull");
            for (T i : ino) {
                if (i == null) throw new RuntimeException("HwaManager assertObjNull");
            }
        }

    }
}
