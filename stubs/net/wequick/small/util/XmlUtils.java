// Stand-in for the Small plug-in framework's XmlUtils (Small is not served by any registry): hands
// out XML transformers from the platform's javax.xml.transform.
package net.wequick.small.util;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

public final class XmlUtils {

    public static final XmlUtils INSTANCE = new XmlUtils();

    private XmlUtils() {
    }

    /** A new identity transformer (copies a DOM node to a result as it is). */
    public Transformer createTransformer() throws TransformerConfigurationException {
        return TransformerFactory.newInstance().newTransformer();
    }
}
