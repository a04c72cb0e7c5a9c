package app.converter;

import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import app.velrivik.MultiTargetHandler;
import app.measurement.SwitchingDelegate;
import com.google.gson.reflect.TypeToken;
import app.xmlconverter.SimpleXmlResponseConverter;

import kotlin.Unit;

import okhttp3.l0_2;
import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.s_2;

import app.http.Streaming;

/**
 * One class serves three roles chosen by mode; each instance answers only for its own role and
 * returns null to let Retrofit try the next factory.
 */
public final class SimpleXmlConverterFactory extends Converter.Factory {
	// 0: SimpleXml / Gson response converters, 1: built-in converters, otherwise: Optional converters
	public final int mode;

	public SimpleXmlConverterFactory(int mode) {
		this.mode = mode;
	}

	@Override
	public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		switch (mode) {
			case 1:
				// Only request bodies whose raw type is assignable to l0_2 get the built-in
				// converter; every other type is declined.
				return l0_2.class.isAssignableFrom(s_2.i(type)) ? retrofit2.a_2.h : null;
			default:
				return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
		}
	}

	@Override
	public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		switch (mode) {
			case 0: {
				for (Annotation annotation : annotations) {
					if (annotation.annotationType() == SimpleXml.class) {
						var serializer = new Persister();
						// Only plain classes are supported; a parameterized type is declined,
						// though the Persister above has already been built.
						if (!(type instanceof Class)) {
							return null;
						}
						SimpleXmlResponseConverter converter = new SimpleXmlResponseConverter();
						converter.cls = (Class) type;
						converter.serializer = serializer;
						return converter;
					}
					if (annotation.annotationType() == ProviderFactory_Ordinal.class) {
						var gb = new com.google.gson.Gson();

						TypeAdapter mJson = gb.getAdapter(TypeToken.get(type));
						return new MultiTargetHandler(gb, mJson);
					}
				}
				// With no marker annotation the response falls back to the same Gson-backed
				// handler as the ordinal annotation.
				var gb = new com.google.gson.Gson();
				TypeAdapter mJson = gb.getAdapter(TypeToken.get(type));
				return new MultiTargetHandler(gb, mJson);
			}
			case 1:
				// Streaming responses get a separate converter from buffered ones; Void and Unit
				// bodies are mapped to converters of their own.
				return type == ResponseBody.class ? s_2.l(annotations, Streaming.class) ? retrofit2.a_2.o : retrofit2.a_2.e
						: type == Void.class ? retrofit2.a_2.v : s_2.b && type == Unit.class ? retrofit2.a_2.s : null;
			default: {
				// Only Optional bodies are handled; the inner type argument is resolved by another
				// converter and wrapped.
				if (s_2.i(type) != Optional.class) {
					return null;
				}
				Converter delegate = retrofit.d(s_2.h(0, (ParameterizedType) type), annotations);
				return new SwitchingDelegate(delegate, 26);
			}
		}
	}
}
