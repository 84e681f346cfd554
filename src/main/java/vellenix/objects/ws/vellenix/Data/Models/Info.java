package vellenix.objects.ws.vellenix.Data.Models;

/**
 * One titled row of a product's information list.
 */
public class Info {

    public String name;

    public Info(String name) {
        this.name = name;
    }
}
