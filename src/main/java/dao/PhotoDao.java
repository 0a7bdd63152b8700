package dao;

// The `photo` table; nothing reads or writes it yet.
public interface PhotoDao {
}
