// The views of layout activity_check_mobile, looked up by id (stands in for the Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.activity_check_mobile

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.widget.TimeButton

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.textCenterTitle: TextView get() = findViewById(R.id.textCenterTitle)
val Activity.editTextMobile: EditText get() = findViewById(R.id.editTextMobile)
val Activity.editTextValidateCode: EditText get() = findViewById(R.id.editTextValidateCode)
val Activity.butonValidateCode: TimeButton get() = findViewById(R.id.butonValidateCode)
val Activity.btnNextMobile: Button get() = findViewById(R.id.btnNextMobile)
