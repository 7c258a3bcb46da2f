// Stand-in for z.td.component.manager.text.HtmlCompat of the internal base library z.td.component.
package z.td.component.manager.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import z.td.component.manager.text.interfaces.TagHandlerCompat;

/**
 * HTML to Spannable (on TagSoup, like android.text.Html): b/strong, i/em, u, s/strike/del,
 * sub, sup, big, small, font (color, size), a (span from SimpleSpanGetter.getAHrefSpanCompat),
 * img (through the ImageGetter), br, p, div, h1-h6, li; a text-align (style or align attribute)
 * of p/div becomes a TextAlignSpanCompat. Other tags go to the TagHandlerCompat. Tags the app
 * adds (e.g. its own inline tags) are registered in the shared schema of regeditHTMLSchema.
 */
public final class HtmlCompat {
    private static final HTMLSchema SCHEMA = new HTMLSchema();

    private HtmlCompat() {
    }

    /** The schema every parse uses; register own elements on it before parsing. */
    public static HTMLSchema regeditHTMLSchema() {
        return SCHEMA;
    }

    public static Spannable fromHtml(String source, Html.ImageGetter imageGetter, TagHandlerCompat tagHandler,
                                     SimpleSpanGetter spanGetter) {
        return parse(source, imageGetter, tagHandler, spanGetter == null ? new SimpleSpanGetter(null, null) : spanGetter, true);
    }

    /** Only the TagHandlerCompat's own tags are turned into spans; other markup just gives its text. */
    public static Spannable fromHtmlSelf(String source, TagHandlerCompat tagHandler) {
        return parse(source, null, tagHandler, null, false);
    }

    private static Spannable parse(String source, Html.ImageGetter imageGetter, TagHandlerCompat tagHandler,
                                   SimpleSpanGetter spanGetter, boolean styles) {
        Parser parser = new Parser();
        Converter c = new Converter(parser, imageGetter, tagHandler, spanGetter, styles);
        try {
            parser.setProperty(Parser.schemaProperty, SCHEMA);
            parser.setContentHandler(c);
            parser.parse(new InputSource(new StringReader(source == null ? "" : source)));
        } catch (Exception e) {
            // what was read so far is kept
        }
        return c.out;
    }

    /** Gives the arguments (e.g. "textSize") for the spans of a parse. */
    public interface SimpleSpanDataGetter {
        Bundle getArgument();
    }

    /** Makes the spans for links; subclasses give their own. */
    public static class SimpleSpanGetter {
        protected final Context mContext;
        protected final SimpleSpanDataGetter mDataGetter;

        public SimpleSpanGetter(Context context, SimpleSpanDataGetter dataGetter) {
            this.mContext = context;
            this.mDataGetter = dataGetter;
        }

        public Bundle getArgument() {
            return mDataGetter == null ? null : mDataGetter.getArgument();
        }

        /** The span for a link to href. */
        public Object getAHrefSpanCompat(String href) {
            return new URLSpan(href);
        }
    }

    /** Marks text with its alignment: "left", "center", "right" (as written in the HTML). */
    public static class TextAlignSpanCompat {
        public final String mTextAlign;

        public TextAlignSpanCompat(String textAlign) {
            this.mTextAlign = textAlign;
        }
    }

    private static final class Open {
        final String tag;
        final int start;
        final Object what;

        Open(String tag, int start, Object what) {
            this.tag = tag;
            this.start = start;
            this.what = what;
        }
    }

    private static final class Converter implements ContentHandler {
        final SpannableStringBuilder out = new SpannableStringBuilder();
        private final XMLReader reader;
        private final Html.ImageGetter imageGetter;
        private final TagHandlerCompat tagHandler;
        private final SimpleSpanGetter spanGetter;
        private final boolean styles;
        private final Deque<Open> open = new ArrayDeque<>();

        Converter(XMLReader reader, Html.ImageGetter imageGetter, TagHandlerCompat tagHandler,
                  SimpleSpanGetter spanGetter, boolean styles) {
            this.reader = reader;
            this.imageGetter = imageGetter;
            this.tagHandler = tagHandler;
            this.spanGetter = spanGetter;
            this.styles = styles;
        }

        private static boolean isBlock(String tag) {
            return tag.equals("p") || tag.equals("div") || tag.equals("li") || tag.equals("blockquote")
                    || (tag.length() == 2 && tag.charAt(0) == 'h' && Character.isDigit(tag.charAt(1)));
        }

        private void newline() {
            int len = out.length();
            if (len > 0 && out.charAt(len - 1) != '\n') {
                out.append('\n');
            }
        }

        private static String align(Attributes atts) {
            String a = atts.getValue("", "align");
            String style = atts.getValue("", "style");
            if (style != null) {
                for (String part : style.split(";")) {
                    String[] kv = part.split(":", 2);
                    if (kv.length == 2 && kv[0].trim().equalsIgnoreCase("text-align")) {
                        a = kv[1].trim();
                    }
                }
            }
            return a == null ? null : a.toLowerCase(Locale.US);
        }

        private Object styleFor(String tag, Attributes atts) {
            switch (tag) {
                case "b":
                case "strong":
                    return new StyleSpan(Typeface.BOLD);
                case "i":
                case "em":
                case "cite":
                case "dfn":
                    return new StyleSpan(Typeface.ITALIC);
                case "u":
                    return new UnderlineSpan();
                case "s":
                case "strike":
                case "del":
                    return new StrikethroughSpan();
                case "sub":
                    return new SubscriptSpan();
                case "sup":
                    return new SuperscriptSpan();
                case "big":
                    return new android.text.style.RelativeSizeSpan(1.25f);
                case "small":
                    return new android.text.style.RelativeSizeSpan(0.8f);
                case "font": {
                    String color = atts.getValue("", "color");
                    if (color != null) {
                        try {
                            return new ForegroundColorSpan(Color.parseColor(color));
                        } catch (IllegalArgumentException ignore) {
                        }
                    }
                    String size = atts.getValue("", "size");
                    if (size != null) {
                        try {
                            return new AbsoluteSizeSpan(Integer.parseInt(size.replace("px", "").trim()), true);
                        } catch (NumberFormatException ignore) {
                        }
                    }
                    return null;
                }
                case "a": {
                    String href = atts.getValue("", "href");
                    return href == null ? null : spanGetter.getAHrefSpanCompat(href);
                }
                default:
                    if (isBlock(tag)) {
                        String a = align(atts);
                        return a == null ? null : new TextAlignSpanCompat(a);
                    }
                    return null;
            }
        }

        private static boolean known(String tag) {
            switch (tag) {
                case "html": case "head": case "body": case "br": case "img": case "span":
                case "b": case "strong": case "i": case "em": case "cite": case "dfn": case "u":
                case "s": case "strike": case "del": case "sub": case "sup": case "big": case "small":
                case "font": case "a":
                    return true;
                default:
                    return isBlock(tag);
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
            String tag = localName.toLowerCase(Locale.US);
            if (styles && known(tag)) {
                if (tag.equals("br")) {
                    out.append('\n');
                    return;
                }
                if (tag.equals("img")) {
                    String src = atts.getValue("", "src");
                    Drawable d = imageGetter == null || src == null ? null : imageGetter.getDrawable(src);
                    if (d != null) {
                        int len = out.length();
                        out.append('\uFFFC');
                        out.setSpan(new ImageSpan(d, src), len, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return;
                }
                if (isBlock(tag)) {
                    newline();
                }
                open.push(new Open(tag, out.length(), styleFor(tag, atts)));
            } else if (!known(tag) && tagHandler != null) {
                tagHandler.handleTag(true, tag, out, reader, atts);
            } else if (!styles && tag.equals("br")) {
                out.append('\n');
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String tag = localName.toLowerCase(Locale.US);
            if (styles && known(tag)) {
                if (tag.equals("br") || tag.equals("img")) {
                    return;
                }
                Open o = null;
                for (Open cand : open) {
                    if (cand.tag.equals(tag)) {
                        o = cand;
                        break;
                    }
                }
                if (o == null) {
                    return;
                }
                open.remove(o);
                if (o.what != null && out.length() > o.start) {
                    out.setSpan(o.what, o.start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (isBlock(tag)) {
                    newline();
                }
            } else if (!known(tag) && tagHandler != null) {
                tagHandler.handleTag(false, tag, out, reader, null);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < start + length; i++) {
                char c = ch[i];
                if (c == ' ' || c == '\n' || c == '\t' || c == '\r') {
                    int len = sb.length();
                    char prev = len > 0 ? sb.charAt(len - 1) : (out.length() > 0 ? out.charAt(out.length() - 1) : '\n');
                    if (prev != ' ' && prev != '\n') {
                        sb.append(' ');
                    }
                } else {
                    sb.append(c);
                }
            }
            out.append(sb);
        }

        @Override public void setDocumentLocator(Locator locator) { }
        @Override public void startDocument() { }
        @Override public void endDocument() { }
        @Override public void startPrefixMapping(String prefix, String uri) { }
        @Override public void endPrefixMapping(String prefix) { }
        @Override public void ignorableWhitespace(char[] ch, int start, int length) { }
        @Override public void processingInstruction(String target, String data) { }
        @Override public void skippedEntity(String name) { }
    }
}
