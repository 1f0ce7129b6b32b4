/*
 * Fetches the address given as the first program argument with logging switched on, prints the
 * status code and raw body, then parses that body as a Json object into a Map and prints it.
 */
import com.galravex.lib.network.urlhttp.JsonConverter;
import com.galravex.lib.network.urlhttp.Request;
import com.galravex.lib.network.urlhttp.Response;
import com.galravex.lib.network.urlhttp.TypeReference;
import com.galravex.lib.network.urlhttp.URLHttpClient;

import java.util.Map;

/**
 * 示例：GET 一个地址并把 Json 转为 Map
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Response response = new URLHttpClient().openLog(true)
                .newCall(new Request.Builder().url(args[0]).build()).execute();
        System.out.println(response.getCode());
        System.out.println(response.getBody());
        Map<String, Object> map = JsonConverter.jsonToObject(response.getBody(), new TypeReference<Map<String, Object>>() {});
        System.out.println(map);
    }
}
