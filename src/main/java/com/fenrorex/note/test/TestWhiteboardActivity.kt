/*
 * Inflates the whiteboard test layout and configures its LineImageView with a spacing of 100 and a
 * line drawable.
 */
package com.fenrorex.note.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenrorex.note.R
import com.fenrorex.note.view.LineImageView

class TestWhiteboardActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_whiteboard)
        // The lookup has to follow setContentView, because the view exists only once the layout is
        // inflated.
        val lineImageView = findViewById<LineImageView>(R.id.line_image_view)
        lineImageView.setSpaceSize(100)
        lineImageView.setLineStyle(R.drawable.note_module_line_one)
    }
}
