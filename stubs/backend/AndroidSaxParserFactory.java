/*
 * Stand-in for Android's platform SAX parser factory (libcore's Expat-based one), whose parsers
 * process namespaces by default, so handlers get each element's localName. The JDK's default
 * factory does not, and every handler of the app that reads localName would then see "".
 * This factory is the JDK's own with namespace awareness on by default. Selected on the JVM with
 * -Djavax.xml.parsers.SAXParserFactory=backend.AndroidSaxParserFactory (set by the start and test
 * commands); the app's code is unchanged.
 */
package backend;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public final class AndroidSaxParserFactory extends SAXParserFactory {
    private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

    public AndroidSaxParserFactory() {
        setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, org.xml.sax.SAXException {
        jdk.setNamespaceAware(isNamespaceAware());
        jdk.setValidating(isValidating());
        return jdk.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        jdk.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jdk.getFeature(name);
    }
}
