package app.xmlconverter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

/**
 * Reads a response body of an API method marked @SimpleXml into cls with the Simple XML
 * serializer (strict: every element of the reply must map to the class). Built by
 * app.converter.SimpleXmlConverterFactory.
 */
public final class SimpleXmlResponseConverter implements Converter<ResponseBody, Object> {

    public Class cls;
    public Serializer serializer;

    @Override
    public Object convert(ResponseBody value) throws IOException {
        try {
            Object read = serializer.read(cls, value.charStream(), true);
            if (read == null) {
                throw new IllegalStateException("Could not deserialize body as " + cls);
            }
            return read;
        } catch (RuntimeException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            value.close();
        }
    }
}
