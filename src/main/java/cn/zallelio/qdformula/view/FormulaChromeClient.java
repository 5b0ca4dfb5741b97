package cn.zallelio.qdformula.view;

import android.webkit.WebChromeClient;

/**
 * 公式页面WebView的ChromeClient
 */
public class FormulaChromeClient extends WebChromeClient {
}
