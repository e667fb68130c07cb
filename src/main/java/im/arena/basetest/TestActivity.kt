/*
 * A bare host activity whose only content is a FrameLayout with a known id, where tests can place
 * views or fragments.
 */
package im.arena.basetest

import android.os.Bundle
import android.widget.FrameLayout

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

@VisibleForTesting
class TestActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frameLayout = FrameLayout(this).apply {
            // Assigned in code, so tests can find the container by this id.
            id = R.id.activity_test_container
        }
        setContentView(frameLayout)
    }

    companion object {
        /**
         * Runs when the class loads, before any instance exists, so vector drawable support is
         * already on when the first onCreate inflates content.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

}
