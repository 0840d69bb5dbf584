/*
 * Provides String companion helpers: one renders HTML text into a Spanned with line breaks kept,
 * and one builds an HTML page that POSTs an id token to a URL.
 */
package com.lanmefen.utils.android

import android.text.Html
import android.text.Spanned
import android.text.SpannedString

/**
 * Creates [Spanned] from [String]
 *
 * @param html to render
 * @return [Spanned]
 */
fun String.Companion.fromHtml(html: String?): Spanned {
    // A null or empty input gives an empty SpannedString and never reaches Html.fromHtml.
    if (html.isNullOrEmpty()) {
        return SpannedString("")
    }
    // The platform line separator is used, falling back to "\n" when the property is unset.
    val lineSeparator = System.getProperty("line.separator") ?: "\n"
    // Raw line breaks would collapse into spaces in HTML, so each becomes a <br>. For example,
    // "a\nb" becomes "a<br>b".
    val replacedString = html.replace(oldValue = lineSeparator, newValue = "<br>")
    return Html.fromHtml(replacedString, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
}

/**
 * All three arguments are inserted verbatim, and a null one appears as the text "null". The page
 * sends two POSTs: the form is submitted on body load, and before that the script sends the same
 * form data through XMLHttpRequest with Content-Type and id_token headers. A 200 response from the
 * script's request replaces the page through document.write.
 */
fun String.Companion.formHtmlContent(baseUrl: String?, contentType: String?, idToken: String?): String {
    return """
            <html>
            <body onload="document.forms['myForm'].submit();">
                <form id="myForm" action="$baseUrl" method="POST">
                    <input type="hidden" name="id_token" value="$idToken" />
                    <input type="hidden" name="" value="" />
                    <!-- Add more hidden fields as needed -->
                </form>
            </body>
            <script type="text/javascript">
                var xhr = new XMLHttpRequest();
                xhr.open("POST", "$baseUrl", true);
                xhr.setRequestHeader("Content-Type", "$contentType"); // Set the dynamic Content-Type
                xhr.setRequestHeader("id_token", "$idToken"); // Set the dynamic idToken
                xhr.onreadystatechange = function() {
                    if (xhr.readyState == 4 && xhr.status == 200) {
                        document.write(xhr.responseText); // Load the response into the page
                    }
                };
                // Use URLSearchParams to convert the form data to application/x-www-form-urlencoded format
                xhr.send(new URLSearchParams(new FormData(document.forms['myForm'])).toString());
            </script>
            </html>
        """.trimIndent()
}
