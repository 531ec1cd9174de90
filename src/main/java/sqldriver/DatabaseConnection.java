package sqldriver;

public interface DatabaseConnection {

    void execSQL(String sql);
}
