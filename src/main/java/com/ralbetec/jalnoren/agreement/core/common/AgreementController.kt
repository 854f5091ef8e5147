/*
 * Acts as the entry point of the agreement component. init fills AgreementState and calls
 * AgreementProtocolManager.resetOnVersionUpgrade. After that, showAgreement settles the screen
 * orientation on the builder, then either opens a page for a CUSTOM agreement or hands off to the
 * manager picked by AgreementState.groupType. It also lazily builds two Retrofit AgreementApi
 * clients: one from a supplied or NetworkManager-made Retrofit, and one over an SSLUtils socket
 * factory. Helpers turn a=1&b=2 strings into a JSON body and open a URL with an ACTION_VIEW
 * intent. AgreementState must be initialised before chooseManager reads groupType.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity
import com.ralbetec.jalnoren.agreement.core.activity.AgreementPermissionConfirmationActivity
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleVipActivity
import com.ralbetec.jalnoren.agreement.core.api.AgreementApi
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.manager.AgreementProtocolManager
import com.ralbetec.jalnoren.agreement.core.manager.PayAgreementManager
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import com.ralbetec.jalnoren.network.util.SSLUtils
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * 协议管理器
 *
 */
object AgreementController {
    /**
     * Instance name passed to NetworkManager.getInstance when initApi gets no Retrofit.
     */
    private const val COMPONENT_NAME = "component_agreement"
    /**
     * Cached client; set by initApi, or built on the first read of api if still null.
     */
    private var apiService: AgreementApi? = null
    /**
     * Built once by the synchronized sslApi getter and reused afterwards.
     */
    private var sslApiService: AgreementApi? = null

    /**
     * A non-null retrofit wins. With null, a NetworkManager instance is used with RxJava2 and Gson
     * factories, default config and a connect timeout of 8. Calling again replaces the cached
     * client.
     */
    fun initApi(retrofit: Retrofit?) {
        apiService = if (retrofit != null) {
            retrofit.create(AgreementApi::class.java)
        } else {
            NetworkManager.getInstance(COMPONENT_NAME)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .useDefaultConfig()
                .setConnectTimeout(8)
                .create(AgreementApi::class.java)
        }
    }

    /**
     * Synchronized so two threads reading at once cannot both build a client; the first read
     * creates an OkHttp client with the SSLUtils factory and trust manager, a 15 second connect
     * timeout and the fixed base URL.
     */
    @get:Synchronized
    val sslApi: AgreementApi?
        get() {
            if (sslApiService == null) {
                val factory = SSLUtils.getSslSocketFactory()
                val okHttpClient = OkHttpClient.Builder()
                    .hostnameVerifier(DefaultHostnameVerifier)
                    .sslSocketFactory(
                        factory.sslSocketFactory,
                        factory.trustManager
                    )
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build()
                sslApiService = Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://agreement-api.example")
                    .client(okHttpClient)
                    .build()
                    .create(AgreementApi::class.java)
            }
            return sslApiService
        }

    /** 将url参数（a=1&b=2）转换为json请求体 */
    fun createRequestBody(urlParams: String): RequestBody {
        val jsonObject = JSONObject()
        // Example: "a=1&b=2" gives {"a":"1","b":"2"}. Pieces without '=' are skipped, "a=1=2"
        // keeps only "1" since only pair[1] is used, and a repeated key keeps its last value.
        val paramsArray = urlParams.split("&")
        for (param in paramsArray) {
            val pair = param.split("=")
            if (pair.size > 1) {
                jsonObject.put(pair[0], pair[1])
            }
        }
        val result = jsonObject.toString()
        // No media type is attached to the body, and the JSON string is encoded as UTF-8.
        return RequestBody.create(
            null,
            result
        )
    }

    /**
     * Unsynchronized lazy getter: if initApi was never called, the first read builds the
     * NetworkManager-based client.
     */
    val api: AgreementApi? get() {
        if (apiService == null) {
            initApi(null)
        }
        return apiService
    }

    fun openAgreementPage(
        activity: Activity,
        bean: AgreementInfoBean
    ) {
        // viewType picks the screen: 2 opens the VIP title page, 3 the combined permission and
        // agreement page, 0 the title page, and any other value the confirmation page.
        when (bean.viewType) {
            2 -> {
                AgreementTitleVipActivity.launch(activity, bean)
                return
            }

            // 权限和协议合并
            3 -> {
                // If getRequiredPermissions returns null or empty, the caller is only marked
                // RESULT_OK and no page opens; otherwise the list goes into bean.options for the
                // permission page.
                val permission = PermissionUtils.getRequiredPermissions()
                if (permission.isNullOrEmpty()) {
                    activity.setResult(Activity.RESULT_OK)
                } else {
                    bean.options = permission
                    AgreementPermissionConfirmationActivity.launch(activity, bean)
                }
                return
            }

            0 -> {
                AgreementTitleActivity.launch(activity, bean)
                return
            }

            else -> {
                AgreementConfirmationActivity.start(activity, bean)
                return
            }
        }
    }

    fun adjustScreenOrientation(activity: Activity, builder: AgreementManager.Builder) {
        // The TITLE_VIP view is forced to portrait, whatever orientation the builder had.
        if (builder.viewType == AgreementManager.ViewType.TITLE_VIP) {
            builder.setScreenPortrait()
            return
        }
        // 未指定方向时跟随当前屏幕方向
        if (builder.orientation == Configuration.ORIENTATION_UNDEFINED) {
            // Only an undefined orientation is resolved here; an explicit one on the builder is
            // kept. Any current orientation other than landscape becomes portrait.
            val screenOrientation = activity.resources.configuration.orientation
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                builder.setScreenLandscape()
            } else {
                builder.setScreenPortrait()
            }
        }
    }

    fun getAgreementText(context: Context, link: Int): String? {
        // Delegates to the manager chosen from AgreementState.groupType.
        return chooseManager().getAgreementText(context, link)
    }

    /**
     * With the default requestCode -1, startActivityForResult returns no result, just like
     * startActivity. A null or empty url does nothing.
     */
    fun openPage(activity: Activity, url: String?, requestCode: Int = -1) {
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse(url)
            }
            activity.startActivityForResult( intent,requestCode)
        }
    }

    fun resetAgreement(context: Context) {
        // Always goes to AgreementProtocolManager, whatever groupType is, unlike getAgreementText
        // and showAgreement.
        AgreementProtocolManager.requestProtocolUpdate(context)
    }

    fun isAgreedVersion(versionCode: Int): Boolean {
        return AgreementProtocolManager.isProtocolUpdated(versionCode)
    }

    fun init(
        context: Context,
        config: AgreementConfig
    ) {
        // AgreementState is filled before the upgrade reset runs; chooseManager later reads
        // groupType from it.
        AgreementState.init(context, config)
        AgreementProtocolManager.resetOnVersionUpgrade(context)
    }

    private fun chooseManager(
    ): com.ralbetec.jalnoren.agreement.core.manager.AgreementController {
        // groupType 1 selects AgreementProtocolManager; every other value selects
        // PayAgreementManager.
        return when (AgreementState.groupType) {
            1 -> {
                AgreementProtocolManager
            }

            else -> {
                PayAgreementManager
            }
        }
    }

    private fun showByManager(
        activity: Activity,
        builder: AgreementManager.Builder
    ): Boolean {
        return chooseManager().showAgreement(activity, builder)
    }

    fun showAgreement(activity: Activity, builder: AgreementManager.Builder): Boolean {
        // Orientation is settled first, so the bean built from the builder, or the chosen manager,
        // gets the final orientation value.
        adjustScreenOrientation(activity, builder)
        // CUSTOM agreements skip the managers, open a page built from the builder's own values and
        // report true at once.
        return if (builder.agreementType == AgreementManager.AgreementType.CUSTOM) {
            openAgreementPage(
                activity = activity,
                bean = AgreementInfoBean(builder)
            )
            true
        } else {
            showByManager(
                activity = activity,
                builder = builder
            )
        }
    }


    /**
     * Passes each check to the platform default hostname verifier, so the server certificate must
     * match the host name.
     */
    private object DefaultHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
