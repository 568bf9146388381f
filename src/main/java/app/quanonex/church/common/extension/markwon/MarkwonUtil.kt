package app.quanonex.church.common.extension.markwon

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.backgroundColor
import app.quanonex.church.common.extension.android.sp
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.MarkwonTheme
import org.commonmark.node.BlockQuote
import org.commonmark.node.Code
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Heading
import org.commonmark.node.Image
import org.commonmark.node.IndentedCodeBlock

/**
 * Initialise a Markwon instance.
 *
 * The core rendering is kept, except that block quotes, code blocks and images are not rendered,
 * inline code is shown without padding, headings keep the plain text size and soft breaks become
 * new lines. The theme's defaults (24dp block margin, 4dp quote width, 1dp strokes, 8dp code block
 * margin) are set by the builder before the plugin below overrides part of them.
 */
fun initialiseMarkwon(context: Context, textView: TextView?): Markwon {
    return Markwon.builderNoCore(context)
        .usePlugin(CorePlugin.create())
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                // Each value falls back to an app default when textView is null, so text rendered
                // into a given TextView keeps that view's own font, colours and size.
                val typeface = textView?.typeface ?: ResourcesCompat.getFont(context, R.font.lato_regular)
                val backgroundColour = textView?.backgroundColor ?: Color.WHITE
                val textColour = textView?.currentTextColor ?: ContextCompat.getColor(context, R.color.colorPrimary)
                // TextView.textSize is already in pixels; the fallback converts 16sp to pixels so
                // both branches give pixels.
                val textSize = textView?.textSize?.toInt() ?: context.resources.sp(16)
                builder.bulletWidth(context.resources.dp(4))
                    .codeBackgroundColor(backgroundColour)
                    .codeBlockMargin(0)
                    .codeTextColor(textColour)
                    .codeTextSize(textSize)
                // If no typeface was found, the builder's own fonts are left unchanged.
                typeface?.let {
                    builder.codeTypeface(it)
                    builder.headingTypeface(it)
                }
                builder.headingTextSizeMultipliers(floatArrayOf(1F, 1F, 1F, 1F, 1F, 1F))
                    .headingBreakColor(backgroundColour)
                    .headingBreakHeight(0)
                    .thematicBreakHeight(0)
            }

            override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                // Disable the default rendering of these node types.
                builder.on(BlockQuote::class.java, null)

                // Inline code: only its text, without the padding the core plugin adds around it.
                builder.on(Code::class.java) { visitor, code ->
                    // The length is taken before appending, so the spans start where this node's
                    // text starts.
                    val length = visitor.length()
                    visitor.builder().append(code.literal)
                    visitor.setSpansForNodeOptional(code, length)
                }

                builder.on(Image::class.java, null)

                builder.on(FencedCodeBlock::class.java, null)

                builder.on(IndentedCodeBlock::class.java, null)

                // Headings: no block spacing before, one new line after unless it is the last node.
                builder.on(Heading::class.java) { visitor, heading ->
                    val length = visitor.length()

                    visitor.visitChildren(heading)

                    CoreProps.HEADING_LEVEL.set(visitor.renderProps(), heading.level)

                    visitor.setSpansForNodeOptional(heading, length)

                    if (heading.next != null) {
                        visitor.ensureNewLine()
                    }
                }
            }
        })
        .usePlugin(SoftBreakAddsNewLinePlugin.create())
        .build()
}
