/*
 * Screen with no layout that turns a push payload into navigation and then closes itself. Both
 * onCreate and onNewIntent pass the intent to handlePushIntent. That method parses the JSON
 * "pushData" extra, picks a destination from pushType and launches it. The reader and payment
 * screens start through their own helpers, and the other screens start through a plain intent.
 * Analytics are recorded for each parsed payload. When the extra is missing, empty or unparseable,
 * no screen is opened, but the activity still finishes.
 */
package com.pelvavo.novel.view.actvitity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.github.bean.database.table.BookInfo
import com.github.bean.operation.PushDataBean
import com.pelvavo.baselibrary.util.JsonUtil
import com.pelvavo.reader.reading.ReadActivity
import com.pelvavo.sensors.SensorsConfig
import com.pelvavo.ui.pay.PayActivity

class PushActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlePushIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handlePushIntent(intent)
    }

    private fun handlePushIntent(intent: Intent?) {
        // With a null intent the activity finishes at once, and setPushHandled is not called on
        // this path.
        if (intent == null) {
            finish()
            return
        }
        val pushdata = intent.getStringExtra("pushData") ?: ""
        if (pushdata.isNotEmpty()) {
            val pushDataBean = JsonUtil.fromJson(pushdata, PushDataBean::class.java)
            if (pushDataBean != null) {
                // Starts as PayActivity, so a missing or unrecognised pushType such as "" or "9"
                // opens the payment screen.
                var targetClass: Class<out Any> = PayActivity::class.java
                when (pushDataBean.pushType ?: "") {
                    "0" -> {
                        targetClass = PayActivity::class.java
                    }

                    "1" -> {
                        targetClass = ReadActivity::class.java
                    }

                    "2" -> {
                        targetClass = RewardActivity::class.java
                    }

                    "3" -> {
                        targetClass = MainActivity::class.java
                    }
                }
                val realIntent = Intent(this, targetClass)
                // Only type "3" asks MainActivity to open tab 0.
                if ("3" == pushDataBean.pushType) {
                    realIntent.putExtra("selectTab", 0)
                }
                // The read and pay branches start their screens through their own helpers.
                // realIntent is launched only for the other targets, which are RewardActivity and
                // MainActivity.
                if (targetClass == ReadActivity::class.java) {
                    val bookInfo = BookInfo()
                    bookInfo.book_id = pushDataBean.bookId
                    bookInfo.title = " "
                    ReadActivity.start(this, bookInfo)
                    // For a book push, both a book click and a push click are recorded with the
                    // "push_book" source.
                    SensorsConfig.trackBookClick(bookInfo.book_id, "", "push_book", "", -1)
                    SensorsConfig.trackPushClick("push_book", "", -1, "push_book")
                } else if (targetClass == PayActivity::class.java) {
                    PayActivity.startWithPush(this, pushDataBean.pushId)
                    SensorsConfig.trackPushPay("push", pushDataBean.pushId, pushDataBean.title, "push_top_up")
                } else {
                    startActivity(realIntent)
                }
                // Recorded once for each successfully parsed payload, after the destination has
                // been started.
                SensorsConfig.trackPushReceived(this, pushDataBean)
            }
        }
        // Runs whenever the intent is non-null, including when the payload is empty or could not
        // be parsed.
        SensorsConfig.setPushHandled(false)
        finish()
    }
}
