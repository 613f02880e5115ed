/*
 * Test screen with three clickable text views. One opens NoteMainActivityNew and one closes this
 * screen.
 */
package com.fenrorex.note

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fenrorex.note.activity.NoteMainActivityNew

class NoteTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.intercom_module_test_layout)
        findViewById<TextView>(R.id.text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // this@NoteTestActivity is needed because a bare this inside the anonymous
                // listener is the OnClickListener, which is not a Context.
                startActivity(Intent(this@NoteTestActivity, NoteMainActivityNew::class.java))
            }
        })
        findViewById<TextView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // finish closes only this activity and leaves the activities below it on the back
                // stack.
                finish()
            }
        })
        findViewById<TextView>(R.id.list).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        })
    }
}
