package cloudmessaging;

public final class ParcelHelper {

    public static int value;
}
