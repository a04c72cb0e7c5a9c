/*
 * Picks how Retrofit turns a response body into an object. In mode 0, an endpoint carrying the
 * SimpleXml annotation gets an XML converter holding a Persister and the target class. Every other
 * endpoint gets a Gson adapter for the declared type, wrapped in MultiTargetHandler. Any other
 * mode returns null, and Retrofit then asks its next registered factory.
 */
package app.converter;

import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.velrivik.MultiTargetHandler;
import com.google.gson.reflect.TypeToken;
import app.xmlconverter.SimpleXmlResponseConverter;

import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class SimpleXmlConverterFactory extends Converter.Factory {
	// 0: SimpleXml / Gson response converters, 1: built-in converters, otherwise: Optional converters
	public final int mode;

	public SimpleXmlConverterFactory(int mode) {
		this.mode = mode;
	}

	@Override
	public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		switch (mode) {
			case 0: {
				for (Annotation annotation : annotations) {
					if (annotation.annotationType() == SimpleXml.class) {
						var serializer = new Persister();
						// The converter stores only a Class, so a parameterized type such as
						// List<Foo> is declined with null.
						if (!(type instanceof Class)) {
							return null;
						}
						SimpleXmlResponseConverter converter = new SimpleXmlResponseConverter();
						converter.cls = (Class) type;
						converter.serializer = serializer;
						return converter;
					}
				}
				var gb = new com.google.gson.Gson();
				TypeAdapter mJson = gb.getAdapter(TypeToken.get(type));
				return new MultiTargetHandler(gb, mJson);
			}
			default:
				// The other modes' converters are Retrofit's own; this factory declines.
				return null;
		}
	}
}
