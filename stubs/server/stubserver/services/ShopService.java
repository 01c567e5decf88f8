// Part of the stand-in server of stubs/ (see StubServer): the backend's shop API for the shops of
// stubs/data/shop/shops.json, the shop being the body parameter "url". prestashop/categories: the
// categories under "id_category", each with its number of sub-categories. prestashop/products
// (and products/{id}) need the shop's "key" and "lang"; the list keeps the products of
// "id_category" (sub-categories included) whose name holds "search", paged by "page" and "limit".
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Service;
import stubserver.StubServer;

public class ShopService implements Service {

    static final String BASE = "/api/rest/1.1/prestashop/";

    @Override
    public String[] hosts() {
        return new String[]{"backend.example"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        String[] path = request.path.replaceFirst("^" + BASE, "").split("/");
        boolean products = path[0].equals("products");
        if (!request.path.startsWith(BASE) || path.length > (products ? 2 : 1) || !products && !path[0].equals("categories")) {
            return null;
        }
        JsonObject shop = null;
        for (JsonElement s : StubServer.data("shop/shops.json").getAsJsonObject().getAsJsonArray("shops")) {
            if (s.getAsJsonObject().get("url").getAsString().equals(request.param("url", ""))) {
                shop = s.getAsJsonObject();
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        int category = request.intParam("id_category", 0);
        if (shop != null && !products) {
            JsonArray categories = new JsonArray();
            for (JsonElement c : shop.getAsJsonArray("categories")) {
                if (c.getAsJsonObject().get("id_parent").getAsInt() == category) {
                    JsonObject categ = c.getAsJsonObject().deepCopy();
                    categ.addProperty("children", tree(shop, categ.get("id").getAsInt()).size() - 1);
                    categories.add(categ);
                }
            }
            answer.addProperty("success", true);
            answer.add("categories", categories);
        } else if (shop != null && shop.get("key").getAsString().equals(request.param("key", ""))
                && shop.get("lang").getAsInt() == request.intParam("lang", 0)) {
            List<JsonElement> found = new ArrayList<JsonElement>();
            List<Integer> categories = tree(shop, category);
            String search = request.param("search", "").toLowerCase();
            for (JsonElement p : shop.getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                if (path.length == 2 ? product.get("id").getAsString().equals(path[1])
                        : (category == 0 || categories.contains(product.get("id_category_default").getAsInt()))
                        && product.get("name").getAsString().toLowerCase().contains(search)) {
                    found.add(p);
                }
            }
            int limit = request.intParam("limit", found.size());
            int from = (request.intParam("page", 1) - 1) * limit;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + limit, found.size()); i++) {
                page.add(found.get(i));
            }
            // An unknown product id is not a success
            answer.addProperty("success", path.length == 1 || page.size() == 1);
            answer.add("products", page);
        }
        return StubServer.Response.json(answer);
    }

    /** The category and all the categories under it. */
    private static List<Integer> tree(JsonObject shop, int id) {
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(id);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonElement c : shop.getAsJsonArray("categories")) {
                if (c.getAsJsonObject().get("id_parent").getAsInt() == ids.get(i)) {
                    ids.add(c.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        return ids;
    }
}
