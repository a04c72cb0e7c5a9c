/*
 * Runtime-retained marker that SimpleXmlConverterFactory looks for among a call's annotations.
 */
package app.converter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SimpleXml {
}
