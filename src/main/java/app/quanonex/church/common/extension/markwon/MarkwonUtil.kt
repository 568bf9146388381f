package app.quanonex.church.common.extension.markwon

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getBackgroundColor
import app.quanonex.church.common.extension.android.sp
import java.util.Collections

/**
 * Initialise a Markwon instance.
 */
fun initialiseMarkwon(context: Context, textView: TextView?): bb.e {
    val plugins = listOf<bb.h_2>(
        cb.p_2(),
        object : bb.a_2() {
            override fun configureTheme(builder: cb.r_2.a_2) {
                // Each value falls back to an app default when textView is null, so text rendered
                // into a given TextView keeps that view's own font, colours and size.
                val typeface = textView?.typeface ?: ResourcesCompat.getFont(context, R.font.lato_regular)
                val backgroundColour = textView?.getBackgroundColor() ?: Color.WHITE
                val textColour = textView?.currentTextColor ?: ContextCompat.getColor(context, R.color.colorPrimary)
                // TextView.textSize is already in pixels; the fallback converts 16sp to pixels so
                // both branches give pixels.
                val textSize = textView?.textSize?.toInt() ?: context.resources.sp(16)
                builder.d = context.resources.dp(4)
                builder.f = backgroundColour
                builder.g = 0
                builder.e = textColour
                builder.i = textSize
                // If no typeface was found, the builder's own fonts are left unchanged.
                typeface?.let {
                    builder.h = it
                    builder.l = it
                }
                builder.m = floatArrayOf(1F, 1F, 1F, 1F, 1F, 1F)
                builder.k = backgroundColour
                builder.j = 0
                builder.n = 0
            }

            override fun configureVisitor(builder: bb.k_2.b_2) {
                builder as bb.n_2.a_2
                // Disable the default rendering of these node types.
                builder.a(sf.b_2::class.java, null)

                // Override handling of code visiting.
                builder.a(sf.d_2::class.java, object : bb.k_2.c_2<sf.d_2> {
                    override fun visit(visitor: bb.k_2, code: sf.d_2) {
                        visitor as bb.n_2
                        // The length is taken before appending, so visitor.e(code, length) gets
                        // the point where this node's text starts.
                        val length = visitor.d()

                        visitor.c.r.append(code.f)
                        visitor.e(code, length)
                    }
                })

                builder.a(sf.l_2::class.java, null)

                builder.a(sf.g_2::class.java, null)

                builder.a(sf.m_2::class.java, null)

                builder.a(sf.i_2::class.java, object : bb.k_2.c_2<sf.i_2> {
                    override fun visit(visitor: bb.k_2, heading: sf.i_2) {
                        visitor as bb.n_2
                        val length = visitor.d()

                        visitor.g(heading)

                        cb.q_2.d.b(visitor.b, heading.f)

                        visitor.e(heading, length)

                        if (heading.e != null) {
                            visitor.c()
                        }
                    }
                })
            }
        },
        bb.q_2(),
        fb.a_2(),
        ib.a_2()
    )

    if (plugins.isEmpty()) {
        throw IllegalStateException(
            "No plugins were added to this builder." +
                    " Use #usePlugin method to add them"
        )
    }

    val pluginRegistry = bb.p_2(plugins)
    for (plugin in plugins) {
        pluginRegistry.a(plugin)
    }

    // The loop below runs over this list from the registry, not over plugins.
    val safePlugins = pluginRegistry.b

    val parserBuilder = tf.c_2.a_2()

    val displayMetrics = context.resources.displayMetrics
    val density = displayMetrics.density
    val themeBuilder = cb.r_2.a_2()
    // Adding 0.5 before the Int cast rounds to the nearest pixel. At density 2.625: 21.5 gives 21,
    // 63.5 gives 63, 11.0 gives 11 and 3.125 gives 3.
    themeBuilder.g = (8 * density + 0.5f).toInt()
    themeBuilder.a = (24 * density + 0.5f).toInt()
    themeBuilder.b = (4 * density + 0.5f).toInt()
    themeBuilder.c = (1 * density + 0.5f).toInt()
    themeBuilder.j = themeBuilder.c
    themeBuilder.n = themeBuilder.b

    val configurationBuilder = bb.f_2.a_2()
    val visitorBuilder = bb.n_2.a_2()
    val spansFactoryBuilder = bb.j_2.a_2()

    // These defaults are set before the plugins run, so plugins can overwrite them. The custom
    // theme sets j and n to 0, replacing the values copied from c and b.
    for (plugin in safePlugins) {
        plugin.configureParser(parserBuilder)
        plugin.configureTheme(themeBuilder)
        plugin.configureConfiguration(configurationBuilder)
        plugin.configureVisitor(visitorBuilder)
        plugin.configureSpansFactory(spansFactoryBuilder)
    }

    // The theme and span factory are built only after every plugin has run, so they hold the final
    // builder state.
    val markwonTheme = cb.r_2(themeBuilder)
    val factory = bb.j_2(Collections.unmodifiableMap(spansFactoryBuilder.a))

    configurationBuilder.a = markwonTheme
    configurationBuilder.g = factory

    // Defaults are filled in only where no plugin set a value.
    if (configurationBuilder.b == null) {
        configurationBuilder.b = we.x(null)
    }
    if (configurationBuilder.c == null) {
        configurationBuilder.c = ae.e()
    }
    if (configurationBuilder.d == null) {
        configurationBuilder.d = bb.d_2()
    }
    if (configurationBuilder.e == null) {
        configurationBuilder.e = hb.a_2.a_3()
    }
    if (configurationBuilder.f == null) {
        configurationBuilder.f = r1.a_2()
    }

    val configuration = bb.f_2(configurationBuilder)
    val renderer = bb.l_2(visitorBuilder, configuration)

    return bb.g_2(
        tf.c_2(parserBuilder),
        renderer,
        Collections.unmodifiableList(safePlugins),
        true
    )

}
