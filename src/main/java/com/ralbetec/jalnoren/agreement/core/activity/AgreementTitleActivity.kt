/*
 * Shows a single agreement page (such as a privacy policy) in a WebView, configured by an
 * AgreementInfoBean passed as JSON through launch. onCreate decodes the bean and binds the views,
 * then initWebAndLoad configures the WebView and starts loadContent. Content comes from one of
 * three places: a platform API (h5Url), a remote URL cached to a local copy, or a local file or
 * asset. The progress bar, failure view and WebView visibilities are switched by showLoading,
 * showWebView and showFailure. The hasError and url fields are shared between the WebView
 * callbacks and the reload and back logic.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.bean.AgreementDataBean
import com.ralbetec.jalnoren.agreement.core.bean.ResultBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementController
import com.ralbetec.jalnoren.agreement.core.common.AgreementState
import com.ralbetec.jalnoren.agreement.core.common.FileUtils2
import com.ralbetec.jalnoren.agreement.core.common.NetworkChecker
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.superdo.magina.autolayout.util.LayoutUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody
import okhttp3.ResponseBody

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 展示协议内容（如隐私协议）的页面，通过 launch 启动
 */
open class AgreementTitleActivity : BaseActivity() {

    /**
     * 当前的协议类
     */
    private lateinit var infoBean: AgreementInfoBean

    /**
     * 标题
     */
    private lateinit var titleView: TextView

    /**
     * 关闭的按钮
     */
    private lateinit var backView: View

    /**
     * 用于加载和显示内容的控件
     */
    private lateinit var webView: WebView

    /**
     * 进度条
     */
    private lateinit var progressBar: RelativeLayout

    /**
     * 加载失败的信息
     */
    private lateinit var failView: View

    /**
     * 待加载的地址
     */
    private var url: String? = null

    /**
     * 加载是否有错误
     */
    private var hasError = false

    /**
     * Holds only the most recent Rx subscription, because each loader overwrites it; finish
     * disposes whatever is stored here.
     */
    private var disposable: Disposable? = null

    /**
     * 加载协议数据
     */
    private fun loadContent() {
        // Resets hasError and hides both the WebView and the failure view before any source is
        // chosen, so a stale page is not shown while loading.
        showLoading()
        // A non-empty h5Url takes priority over url and path. When neither loadFromNetwork nor
        // loadInitialContent is used, the page closes rather than staying blank.
        if (!TextUtils.isEmpty(infoBean.h5Url)) {
            loadFromNetwork(infoBean.h5Url!!)
        } else if (!loadInitialContent()) {
            finish()
        }
    }

    /**
     * 进行web的初始化构造，并在初始化完成构造后加载资源
     */
    private fun initWebAndLoad() {
        // The WebView must be configured before the first load, so that its clients see the first
        // onPageStarted and onPageFinished callbacks.
        configureWebView(webView, titleView, infoBean)
        // Defers the first load by a short timer that is delivered on the main thread, where
        // WebView calls must run.
        Observable.timer(100, TimeUnit.MICROSECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(it: Long) {
                        // Records the starting address, so reloadOnResume can later tell whether
                        // the user has navigated away from it.
                        url = infoBean.url
                        loadContent()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 重新加载协议地址
     */
    private fun reloadOnResume() {
        // If nothing has been navigated yet, or the current address is still the original one, the
        // whole source selection runs again. Otherwise only the current page is reloaded, and only
        // when the network is connected. When offline, nothing changes and the failure view stays
        // visible.
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, infoBean.url)) {
            loadContent()
        } else {
            if (NetworkChecker.isNetworkConnected(BBHelper.getAppContext())) {
                showLoading()
                webView.reload()
            }
        }
    }

    /**
     * 显示加载进度条
     */
    private fun showLoading() {
        // Cleared here so that a load started after an error can again reveal the WebView in
        // onPageFinished.
        hasError = false
        progressBar.visibility = View.VISIBLE
        failView.visibility = View.GONE
        webView.visibility = View.GONE
    }

    /**
     * 初始化WebView属性
     */
    private fun configureWebView(webView: WebView, mTitle: TextView?, info: AgreementInfoBean) {
        val setting = webView.settings
        //设置使用够放大缩小
        setting.setSupportZoom(true)
        //设置隐藏原生的缩放控件
        setting.builtInZoomControls = false
        //设置自适应屏幕，两者合用，也可以使得横向自适应
        setting.useWideViewPort = info.useWideViewPort
        //设置使得内容获取的像素与屏幕像素一致
        setting.setLoadWithOverviewMode(true)
        //启用js功能
        setting.javaScriptEnabled = true
        //支持或阻断加载网络图片。阻断后，仍将显示图片占位图
        setting.blockNetworkImage = false
        //启用本地DOM 存储 API
        setting.domStorageEnabled = true
        //启用或禁用 WebView 内容访问 File 系统的 API，不影响从 file:///android_asset 和 file:///android_res
        setting.allowFileAccess = false
        //启用或禁用 WebView 内的 File Scheme URL 文件能够访问其他来源
        setting.allowFileAccessFromFileURLs = false
        //启用或禁用 WebView 内的内容能够跨源访问
        setting.allowUniversalAccessFromFileURLs = false
        //设置文本缩放百分比
        setting.textZoom = 100
        // Appends a fixed suffix to the default user agent instead of replacing it, so the
        // platform part of the string is kept.
        val userAgent = setting.getUserAgentString()
        setting.setUserAgentString(userAgent + "/Kernell1100")

        // Removes these JavaScript interface names from the WebView, so pages cannot call objects
        // registered under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // A page title replaces the header only when the bean supplies no title of its
                // own, since initViews has already written the bean title.
                if (TextUtils.isEmpty(info.title)) {
                    if (mTitle != null) {
                        mTitle.text = title
                    }
                }
            }
        }
        webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each new navigation starts clean; the error callbacks below may set the flag
                // again before onPageFinished runs.
                hasError = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Keeps the failure or cached view in place when an error arrived during this
                // load.
                if (!hasError) {
                    showWebView()
                }
                // Set by onBackNavigate when it reloads the start page. Clearing history here
                // means the next back press finds no history and reaches finish.
                if (finishAfterLoad) {
                    finishAfterLoad = false
                    this@AgreementTitleActivity.webView.clearHistory()
                }
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                hasError = true
                showFailure()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Errors for sub-resources such as images or scripts are ignored; only a
                // main-frame failure switches to the failure path.
                if (request != null && !request.isForMainFrame) {
                    return
                }
                hasError = true
                showFailure()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // On API 24 and above this request-based variant handles navigation, and the
                // string variant below defers to the base class. This way only one of the two
                // applies on a given device.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return super.shouldOverrideUrlLoading(view, request)
                }
                var flag = false
                if (info.isJumpLinkBySystemBrowser) {
                    flag = super.shouldOverrideUrlLoading(view, request)
                } else {
                    // Returning false lets the WebView load the link itself. The target is
                    // recorded in url, so a retry reloads that page instead of the start page.
                    showLoading()
                    url = request?.url?.toString()
                }
                return flag
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //大于7.0使用此方法
                    return super.shouldOverrideUrlLoading(view, url)
                }
                var flag = false
                if (info.isJumpLinkBySystemBrowser) {
                    flag = super.shouldOverrideUrlLoading(view, url)
                } else {
                    // Pre-API-24 counterpart of the branch above; it records the target but does
                    // not switch to the loading state.
                    this@AgreementTitleActivity.url = url
                }
                return flag
            }
        }
    }

    /**
     * 展示接口返回的协议内容，并缓存到本地路径
     */
    private fun showAgreementData(data: AgreementDataBean) {
        // Shown before the content is loaded, because loadDataWithBaseURL does not go through the
        // progress bar state.
        showWebView()
        if (!TextUtils.isEmpty(data.name)) {
            titleView.text = data.name
        }
        // protocol is used when content is empty. That content is also written to path, so
        // showFailure can later show it offline.
        val content = if (TextUtils.isEmpty(data.content)) data.protocol else data.content
        // A null base URL loads the HTML as inline data; relative links in it have no origin to
        // resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        if (!TextUtils.isEmpty(infoBean.path) && !TextUtils.isEmpty(content)) {
            FileUtils2.writeBytes(infoBean.path!!, content!!.toByteArray())
        }
    }

    /**
     * 通过接口获取协议内容
     */
    private fun loadFromNetwork(h5Url: String) {
        // Without a configured API there is no way to fetch h5Url, so the page closes instead of
        // waiting.
        if (AgreementController.api == null) {
            finish()
            return
        }
        val observable: Observable<ResultBean<AgreementDataBean>>
        if (TextUtils.isEmpty(infoBean.platformId)) {
            // 地址中 ? 之后的参数作为请求体提交
            val parts = h5Url.split("?")
            val requestBody: RequestBody = if (parts.size > 1) {
                AgreementController.createRequestBody(parts[1])
            } else {
                RequestBody.create(null, "")
            }
            observable = AgreementController.api!!.postBody(parts[0], requestBody)
        } else {
            val type = if (infoBean.agreementType == AgreementManager.AgreementType.SERVICE) "1" else "2"
            observable = AgreementController.api!!.postForm(h5Url, type, infoBean.platformId!!)
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResultBean<AgreementDataBean>> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(response: ResultBean<AgreementDataBean>) {
                // Only the first item of a successful, non-empty data list is shown. A success
                // with an empty list is handled the same way as a failure.
                if (response.isSuccess && !response.data.isNullOrEmpty()) {
                    showAgreementData(response.data!![0])
                    return
                }
                showFailure()
            }

            override fun onError(e: Throwable) {
                LogUtil.e("[agreement]", e.message)
                showFailure()
            }

            override fun onComplete() {}
        })
    }

    /**
     * 开始读取初始加载的数据
     */
    private fun loadInitialContent(): Boolean {
        // A non-empty url always counts as handled (true), even though failures are reported later
        // through callbacks. The path branch returns true only when text was actually read.
        if (!TextUtils.isEmpty(infoBean.url)) {
            if (infoBean.importEnabled) {
                loadByNetworkState()
            } else {
                webView.loadUrl(infoBean.url)
            }
            return true
        } else if (!TextUtils.isEmpty(infoBean.path)) {
            var data: String? = null
            if (infoBean.path!!.startsWith("file:///android_asset/")) {
                if (AgreementState.context != null) {
                    data = FileUtils2.readAssetText(AgreementState.context!!, infoBean.path!!.replace("file:///android_asset/", ""))
                }
            } else {
                data = FileUtils2.readFileText(infoBean.path!!)
            }
            if (!TextUtils.isEmpty(data)) {
                // fillTemplate is applied before display, so placeholders in the stored HTML are
                // filled from this bean.
                webView.loadDataWithBaseURL(null, FileUtils2.fillTemplate(data!!, infoBean), "text/html", "utf-8", null)
                return true
            }
        }
        return false
    }

    /**
     * Used only when importEnabled is set: online it fetches and refreshes the local copy, offline
     * it shows the copy or the bundled asset.
     */
    private fun loadByNetworkState() {
        if (NetworkChecker.isNetworkConnected(BBHelper.getAppContext())) {
            loadRemoteContent()
        } else {
            loadLocalContent()
        }
    }

    /**
     * 加载本地文件
     */
    private fun loadLocalContent() {
        // Does nothing when path is null, so the loading state set earlier remains on screen.
        val context = BBHelper.getAppContext()
        var content: String? = null
        if (infoBean.path != null) {
            if (infoBean.path!!.startsWith("file:///android_asset/")) {

                val downPath: String
                downPath = if (infoBean.path!!.startsWith("file:///android_asset/web/")) {
                    FileUtils2.getFilesDirPath(context)
                } else {
                    FileUtils2.getFilesDirPath(context) + "web/"
                }
                var path = infoBean.path!!.replace("file:///android_asset/", downPath)
                // The downloaded copy wins over the bundled asset, so a newer version fetched
                // earlier is shown offline.
                if (FileUtils2.fileExists(path)) {
                    content = FileUtils2.readFileText(path)
                } else {
                    path = infoBean.path!!.replace("file:///android_asset/", "")
                    content = FileUtils2.readAssetText(AgreementState.context!!, path)
                }
            } else {
                content = FileUtils2.readFileText(infoBean.path!!)
            }
            if (!TextUtils.isEmpty(content)) {
                content = FileUtils2.fillTemplate(content!!, infoBean)
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
            } else {
                // Empty or unreadable content falls back to showFailure, which may still find a
                // cached file at path.
                showFailure()
            }
        }
    }

    /**
     * 通过网络来加载内容
     */
    private fun loadRemoteContent() {
        val context = BBHelper.getAppContext()
        if (infoBean.url == null) {
            showFailure()
            return
        }
        // Without the SSL-enabled API the URL is loaded directly, with no local copy written, and
        // the WebView is revealed at once.
        if (AgreementController.sslApi == null) {
            webView.loadUrl(infoBean.url)
            showWebView()
            return
        }
        AgreementController.sslApi!!.getRaw(infoBean.url!!).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(body: ResponseBody) {
                showWebView()
                // Computes the same cache location as loadLocalContent. A non-asset path is used
                // as given. With a null path the body is not read and nothing is loaded.
                var path = infoBean.path
                if (path != null) {
                    if (path.startsWith("file:///android_asset/web/")) {
                        path = path.replace("file:///android_asset/web/", "")
                        path = FileUtils2.getFilesDirPath(context) + "web/" + path
                    } else if (path.startsWith("file:///android_asset/")) {
                        path = path.replace("file:///android_asset/", "")
                        path = FileUtils2.getFilesDirPath(context) + "web/" + path
                    }
                    val string = body.string()
                    if (!TextUtils.isEmpty(string)) {
                        val content = string
                        // The raw, untemplated text is stored and templating is applied only for
                        // display, so each later read fills the template again.
                        FileUtils2.writeBytes(path, content.toByteArray())
                        webView.loadDataWithBaseURL(null, FileUtils2.fillTemplate(content, infoBean), "text/html", "utf-8", null)
                    } else {
                        // An empty response is treated as missing data and served from the local
                        // copy or asset instead.
                        loadLocalContent()
                    }
                }
            }

            override fun onError(e: Throwable) {
                LogUtil.e("[agreement]", e.message)
                showFailure()
            }

            override fun onComplete() {}
        })
    }

    /**
     * Set only by onBackNavigate and consumed by the next onPageFinished, which clears the WebView
     * history.
     */
    private var finishAfterLoad = false

    /**
     * Shared by the system back key and the title bar back button.
     */
    private fun onBackNavigate() {
        val history = webView.copyBackForwardList()
        // At index 1 the only earlier entry is the start page. Instead of goBack, the original
        // source is loaded again, and history is cleared when that load finishes, so the following
        // back press closes the page.
        if (history.currentIndex == 1) {
            finishAfterLoad = true
            loadContent()
        } else if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        onBackNavigate()
    }

    /**
     * 展示加载协议时的错误信息
     */
    private fun showFailure() {
        // When a cached copy exists at path it is shown in place of the error. Error callbacks set
        // hasError, but loading this data fires onPageStarted, which clears the flag, so
        // onPageFinished then reveals the WebView.
        val path = infoBean.path
        //读取本地的协议

        if (!TextUtils.isEmpty(path) && FileUtils2.fileExists(path!!)) {

            // Shows the progress bar until the cached HTML finishes loading; onPageFinished calls
            // showWebView.
            failView.visibility = View.GONE
            webView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE

            val data = FileUtils2.readFileText(path)
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        } else {
            // No cached copy: the failure view is shown, and a tap on it calls reloadOnResume.
            failView.visibility = View.VISIBLE
            webView.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Reveals the WebView and hides both other states. Called from onPageFinished when no error
     * occurred, and directly by loaders that inject data.
     */
    private fun showWebView() {
        webView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        failView.visibility = View.GONE

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bean arrives as JSON under "data", written by launch. Without it the page closes
        // before any layout is set.
        val data = intent.getStringExtra("data")
        if (TextUtils.isEmpty(data)) {
            this.finish()
            return
        }
        // Every view is bound before initViews and initWebAndLoad, since both use these lateinit
        // fields.
        infoBean = Gson().fromJson(data, AgreementInfoBean::class.java)
        setContentView(R.layout.agreement_activity_title)
        titleView = findViewById(R.id.tv_title)
        backView = findViewById(R.id.rl_back)
        webView = findViewById(R.id.wv)
        progressBar = findViewById(R.id.rl_pb)
        failView = findViewById(R.id.netErrorView)
        // Retrying from the failure view goes through reloadOnResume, which either restarts source
        // selection or reloads the current page.
        failView.setOnClickListener(View.OnClickListener {
            reloadOnResume()
        })
        initViews()
        initWebAndLoad()
    }

    /**
     * 按 id 缓存的 view
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 初始化标题栏内容、颜色与刘海屏适配
     */
    private fun initViews() {
        titleView.text = infoBean.title
        // A color value of 0 is treated as not set, so the layout's own colors stay.
        if (infoBean.titleColor != 0) {
            titleView.setTextColor(infoBean.titleColor)
        }
        if (infoBean.titleBarColor != 0) {
            findViewById<View>(R.id.v_notch)?.setBackgroundColor(infoBean.titleBarColor)
            findViewById<ViewGroup>(R.id.rl_top_area)?.setBackgroundColor(infoBean.titleBarColor)
        }
        // A notch height of 0 leaves the layout unchanged. In landscape the back button and
        // WebView are adjusted with the notch height; in portrait only the v_notch view is.
        val notchHeight = AgreementState.notchHeight * 1.0f
        if (notchHeight != 0f) {
            if (infoBean.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LayoutUtil.adapterView4RL(backView, 0f, 0f, notchHeight, 0f, 0f, 0f)
                LayoutUtil.adapterView4RL(webView, 0f, 0f, notchHeight, 0f, notchHeight, 0f)
            } else {
                val vNotch = findViewById<View>(R.id.v_notch)
                LayoutUtil.adapterView4RL(vNotch, 0f, notchHeight)
            }
        }
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackNavigate()
            }
        })
    }

    /**
     * Builds the map on first use and stores each lookup by id. If findViewById returns null, that
     * null is stored, and because get then returns null the lookup repeats on the next call.
     */
    open fun findViewCached(specicalViewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!!.get(specicalViewId)
        if (view == null) {
            view = findViewById<View>(specicalViewId)
            viewCache!!.put(specicalViewId, view)
        }
        return view
    }

    /**
     * 清空view-cache的缓存
     */
    open fun clearViewCache() {
        // Safe to call before any lookup; the map is created lazily in findViewCached.
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun finish() {
        // Disposes the latest pending timer or request, so its callbacks do not touch views after
        // the page closes.
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        super.finish()
        // Disables the exit animation, matching the zero transition in launch.
        overridePendingTransition(0, 0)
    }

    companion object {

        fun launch(activity: Activity, bean: AgreementInfoBean) {
            // The bean is serialized to JSON and read back by onCreate under the same "data" key.
            val json = Gson().toJson(bean)

            val intent: Intent
            // Portrait beans open AgreementTitlePortraitActivity, and any other orientation opens
            // this class.
            if(bean.orientation == Configuration.ORIENTATION_PORTRAIT){//1：竖屏 2：横屏
                intent = Intent(activity, AgreementTitlePortraitActivity::class.java)
            }else{
                intent = Intent(activity, AgreementTitleActivity::class.java)
            }
            intent.putExtra("data", json)
            // A non-zero requestCode starts the page for a result; 0 means no result is expected.
            if (bean.requestCode != 0) {
                activity.startActivityForResult(intent, bean.requestCode)
            } else {
                activity.startActivity(intent)
            }
            activity.overridePendingTransition(0, 0)
        }
    }

}
