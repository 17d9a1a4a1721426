/*
 * Inflates each layout in R.layout that has a generated binding class and checks that every public
 * View field of the binding was filled. Data-binding layouts go through DataBindingUtil;
 * view-binding ones go through the class's static inflate, found by reflection. The two counts pin
 * how many layouts each kind covers.
 */
package com.qualario.its.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.qualario.its.Host
import com.qualario.its.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    @After
    fun tearDown() = Host.stopKoin()

    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /**
     * layout_list maps to LayoutListBinding; a layout with no such class gives null and is
     * skipped.
     */
    private fun bindingClass(layout: String): Class<*>? = runCatching {
        Class.forName("com.qualario.its.databinding." +
            layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding")
    }.getOrNull()

    /** Every layout with a binding class inflates into it, each of its views found by tag or id, of its type. */
    @Test
    fun everyBindingLayoutInflatesIntoItsBindingClass() {
        var dataBound = 0
        var viewBound = 0
        for (field in R.layout::class.java.fields) {
            val type = bindingClass(field.name) ?: continue
            val binding: Any = if (ViewDataBinding::class.java.isAssignableFrom(type)) {
                val bound = DataBindingUtil.inflate<ViewDataBinding>(inflater, field.getInt(null), null, false)
                assertNotNull(field.name, bound)
                // DataBindingUtil returns the generated Impl subclass, so its name must be the
                // binding's name plus Impl.
                assertEquals(field.name, type.name + "Impl", bound.javaClass.name)
                dataBound++
                bound
            } else {
                viewBound++
                val parent = FrameLayout(inflater.context)
                // A binding whose layout root is a merge tag has only inflate(inflater, parent),
                // which attaches to the parent. Any other binding has the three-argument form,
                // called here with attach set to false.
                val merge = type.methods.none { it.name == "inflate" && it.parameterCount == 3 }
                (if (merge) type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                else type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, inflater, parent, false)) as ViewBinding
            }
            for (view in type.fields.filter { View::class.java.isAssignableFrom(it.type) }) {
                assertNotNull("${field.name}.${view.name}", view.get(binding))
            }
        }
        // Exactly 42 data-binding layouts are expected, so adding or removing one means changing
        // this number; view binding is only held to a floor.
        assertEquals(42, dataBound)
        assertTrue(viewBound >= 23)
    }
}
