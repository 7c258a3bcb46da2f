// Stand-in for z.td.component.manager.text.interfaces.TagHandlerCompat of the internal base library z.td.component.
package z.td.component.manager.text.interfaces;

import android.text.Editable;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

/**
 * Told about the tags HtmlCompat does not handle itself (with their attributes, unlike
 * android.text.Html.TagHandler).
 */
public interface TagHandlerCompat {
    void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader, Attributes attributes);
}
