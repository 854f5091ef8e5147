/*
 * Adds payment debug tools to DebugSystemManager. A radio controller picks one of four server
 * environments, saves the choice under PAY_URL_KEY and passes it to the PayBase plugin. A page of
 * buttons starts payment flows: two send a protocol URL through openProtocolUrl, and the rest call
 * the plugin or GamePayPao directly. Nothing appears in the debug system until registerPayDebug is
 * called.
 */
package com.jalnoren.plugin.paybase;

import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.net.observer.BaseObserver;
import com.jalnoren.plugins.pao.GamePayPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public class PayBaseDebugHelper {
    /**
     * Loads PlatformSystem by name at runtime and invokes its openProtocol with the URL and the
     * fixed second argument "3". The null receiver only works because the method is static. If the
     * class or method is missing, or the call throws, it prints the stack trace and returns an
     * empty string.
     */
    private static String openProtocolUrl( String url){
        try {
            Class<?> clazz = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem");
            Method method = clazz.getMethod("openProtocol", String.class, String.class);
            return (String) method.invoke(null, url, "3");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static void registerPayDebug() {
        // 支付插件的debug选项
        IPaySDKApi payApi = (IPaySDKApi) PluginUtil.INSTANCE.getPlugin("PayBase");
        ControllerRadioButton controller = new ControllerRadioButton("支付中心域名", "支付功能的域名") {
            @Override
            public int getCurrentIndex() {
                // Falls back to getDefaultIndex when nothing has been saved, so a fresh debug
                // build starts on index 3 and any other build on index 0.
                return CommonSpUtil.get().getInt("PAY_URL_KEY", getDefaultIndex());
            }

            @Override
            public int getDefaultIndex() {
                //index=0(正式),1(预发),2(测试),3(开发)
                return BBHelper.isDebugApp() ? 3 : 0;
            }

            @Override
            public LinkedHashMap<String, String> getRadioDatas() {
                // LinkedHashMap keeps insertion order, so the entries stay in the 0 to 3 order
                // that getDefaultIndex and onChange use. Each value holds two host names separated
                // by a newline.
                LinkedHashMap<String, String> configAry = new LinkedHashMap<>();
                configAry.put("正式环境", "user-api.kidsapp.example\npayapi.kidsapp.example");
                configAry.put("预发布环境", "user-api.sim.kidsapp.example\npayapi.staging.platform.kidsapp.example");
                configAry.put("测试环境", "user-api.beta.kidsapp.example\npayapi.development.platform.kidsapp.example");
                configAry.put("开发环境", "user-api.dev.kidsapp.example\npayapi.development.platform.kidsapp.example");
                return configAry;
            }

            @Override
            public void onChange(int index, String title, String description) {
                // Persists the index so getCurrentIndex returns it on later reads. The plugin gets
                // the index reversed: index 0 gives mode 4, and index 3 gives mode 1.
                CommonSpUtil.get().putInt("PAY_URL_KEY", index);
                payApi.setServerMode(4 - index);
            }
        };
        DebugSystemManager.getInstance().addController(controller);
        PageWidgetGroup pageGroup = new PageWidgetGroup("支付调试", "支付插件功能") {
            @Override
            public void init() {
                // The single widget variable is reassigned for each of the four buttons, so each
                // button is added right after it is built.
                WidgetButton widget = new WidgetButton("支付") {
                    @Override
                    public void onClick() {
                        String url = "babybus://account/showPay?{\"payPlansId\":\"49\",\"payPlansPrice\":\"1\",\"paySuccessTip\":\"支付成功\"}";
                        // Logs the URL followed by whatever openProtocolUrl returned, which is
                        // empty when the reflective call failed.
                        BBLogUtil.d(url + " "+ openProtocolUrl(url));
                    }
                };
                addWidget(widget);
                widget = new WidgetButton("华为小米支付") {
                    @Override
                    public void onClick() {
                        String url = "babybus://account/thirdPay?{\"productId\":\"87\",\"money\":\"1\",\"dis\":\"支付成功\"}";
                        BBLogUtil.d(url + " "+ openProtocolUrl(url));
                    }
                };
                addWidget(widget);
                widget = new WidgetButton("华为沙盒测试消耗非消耗商品") {
                    @Override
                    public void onClick() {
                        // The result arrives through the observer. True shows a success toast on
                        // the current activity, and false reports that there is nothing to
                        // consume.
                        payApi.consumeOwnedPurchaseWithNotConsumable(new BaseObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean isConsume) {
                                if (isConsume) {
                                    Toast.makeText(App.get().curAct, "消耗成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(App.get().curAct, "无可消耗商品", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                };
                addWidget(widget);
                widget = new WidgetButton("OPPOVIVO支付") {
                    @Override
                    public void onClick() {
                        // Goes straight to GamePayPao with fixed test arguments instead of using
                        // the protocol URL path.
                        GamePayPao.INSTANCE.pay("87", 2, "test", "test");
                    }
                };
                addWidget(widget);
            }
        };
        DebugSystemManager.getInstance().addPage(pageGroup);

    }
}
