/*
 * Wraps three lists of AppInfoBean (favourites, app and myCircle) inside the public result field,
 * each starting empty. Its setters and getters route each list through VOUtil.get. copy makes an
 * independent duplicate of the whole object by writing it to an in-memory object stream and
 * reading it back. Because of this, changes to the copy's lists do not reach the original.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.StreamUtil;

public class MoreMainResultObject extends BaseBean {

    private static final long serialVersionUID = 240949944925881307L;
    public WarpBaseBean result = new WarpBaseBean();

    public static class WarpBaseBean extends BaseBean{

        private static final long serialVersionUID = -6125408008708113125L;
        private ArrayList<AppInfoBean> favourites = new ArrayList<AppInfoBean>(0);
        private ArrayList<AppInfoBean> app = new ArrayList<AppInfoBean>(0);
        private ArrayList<AppInfoBean> myCircle = new ArrayList<>(0);

        public ArrayList<AppInfoBean> getFavourites() {
            return VOUtil.get(favourites);
        }

        public void setFavourites(ArrayList<AppInfoBean> favourites) {
            this.favourites = VOUtil.get(favourites);
        }

        public ArrayList<AppInfoBean> getApp() {
            return VOUtil.get(app);
        }

        public void setApp(ArrayList<AppInfoBean> app) {
            this.app = VOUtil.get(app);
        }

        public ArrayList<AppInfoBean> getMyCircle() {
            return VOUtil.get(myCircle);
        }

        public void setMyCircle(ArrayList<AppInfoBean> myCircle) {
            this.myCircle = VOUtil.get(myCircle);
        }
    }
    //通过序列化做深拷贝
    public MoreMainResultObject copy() {
        // Stays null unless the whole write-and-read round trip succeeds. For example, if any
        // object in the graph is not serializable, writeObject throws an IOException. The
        // exception is logged and copy returns null.
        MoreMainResultObject obj = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            bais = new ByteArrayInputStream(baos.toByteArray());
            ois = new ObjectInputStream(bais);
            obj = (MoreMainResultObject) ois.readObject();
        } catch (IOException e) {
            DiskLogUtils.write(e);
        } catch (ClassNotFoundException e) {
            DiskLogUtils.write(e);
        } finally {
            StreamUtil.close(baos);
            StreamUtil.close(oos);
            StreamUtil.close(bais);
            StreamUtil.close(ois);
        }
        return obj;
    }
    
}
