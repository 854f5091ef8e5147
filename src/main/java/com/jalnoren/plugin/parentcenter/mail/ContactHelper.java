/*
 * Caches the contact list from the parent service in a static field and serves entries and a
 * contact image from that cache. loadContactsThen must succeed before loadContactImage or the
 * getters return anything. The exception is the variant branch of loadContactImage, which builds a
 * fixed entry from bundled resources. This class never resets the cache, so later calls reuse the
 * first successful result.
 */
package com.jalnoren.plugin.parentcenter.mail;

import android.view.View;
import android.widget.ImageView;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.ParentServiceHolder;
import com.jalnoren.plugin.parentcenter.bean.ContactBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ContactHelper {

    /**
     * Null until a fetch succeeds; it is public and static, so any code can read or replace it.
     */
    public static List<ContactBean> contacts;

    /**
     * Runs the listener with a null View. If contacts is already cached it runs at once; otherwise
     * it runs on the main thread after a fetch on the io scheduler succeeds.
     */
    public static void loadContactsThen(final View.OnClickListener listener) {
        if (contacts != null) {
            listener.onClick(null);
        } else {
            ParentServiceHolder.getService().getContacts()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BBResponseObserver<BaseRespBean<List<ContactBean>>>() {
                        @Override
                        public void onSuccess(BaseRespBean<List<ContactBean>> beanBaseRespBean) {
                            super.onSuccess(beanBaseRespBean);
                            // On an unsuccessful response or null data the listener is not called
                            // and contacts stays null, so the next call fetches again.
                            if (beanBaseRespBean != null && beanBaseRespBean.isSuccess() && beanBaseRespBean.getData() != null) {
                                contacts = beanBaseRespBean.getData();
                                listener.onClick(null);
                            }
                        }
                    });
        }
    }

    /**
     * 加载联系方式的图片，并返回对应的联系方式
     *
     * @return
     */
    public static ContactBean loadContactImage(ImageView imageView) {
        //如果是TALK2KIKI的，用这个
        if (ApkUtil.isTalk2kiki()) {
            // Variant branch: builds a fixed contact and loads a bundled image without looking at
            // the cached list.
            ContactBean contactBean = new ContactBean();
            contactBean.setCode("YOUR_QQ_GROUP_KEY");
            contactBean.setName("用户反馈");
            ImageLoaderManager.getInstance().loadImage(imageView, R.mipmap.iv_talk2kiki_qqgroup, new ImageLoadConfig.Builder().build());
            return contactBean;
        } else {
            ContactBean contactBean = getFirstContact();
            if (contactBean != null) {
                // The first contact's image path is appended to the resource base URL, and the
                // placeholder and error images cover loading and failed loads.
                String url = UrlUtil.getUrl4ResourceUrl() + contactBean.getImage();
                ImageLoaderManager.getInstance().loadImage(imageView, url, new ImageLoadConfig.Builder().setAsBitmap(true).setPlaceHolderResId(R.mipmap.iv_qqgroup).setErrorResId(R.mipmap.iv_qqgroup).build());
                return contactBean;
            }
            // With no contacts cached, the image view is left untouched and the caller gets null.
            return null;
        }
    }

    /**
     * Returns element 0 only when the list holds at least one entry; otherwise null.
     */
    public static ContactBean getFirstContact() {
        if (contacts != null && contacts.size() > 0) {
            return contacts.get(0);
        }
        return null;
    }

    /**
     * Returns element 1 only when the list holds at least two entries.
     */
    public static ContactBean getSecondContact() {
        if (contacts != null && contacts.size() > 1) {
            return contacts.get(1);
        }
        return null;
    }

    /**
     * Returns element 2 only when the list holds at least three entries.
     */
    public static ContactBean getThirdContact() {
        if (contacts != null && contacts.size() > 2) {
            return contacts.get(2);
        }
        return null;
    }

}
