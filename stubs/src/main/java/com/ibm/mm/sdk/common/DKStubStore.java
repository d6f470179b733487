// Part of the stand-in for the content-server SDK; not an SDK class. It keeps what the
// management objects add in the new database, in the stand-in's one table STUBOBJECTS: each
// object serialized under its kind and name, with the ID given on add.
package com.ibm.mm.sdk.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DKStubStore
{
    /** A stored object that is told the ID it was given. */
    public interface Stored extends Serializable
    {
        void storedAs(int id);
    }

    private final Connection con;
    private final String schema;

    public DKStubStore(Connection con, String schema) throws SQLException, DKException
    {
        this.con = con;
        this.schema = schema;
        try (Statement st = con.createStatement())
        {
            st.execute("CREATE TABLE IF NOT EXISTS " + table()
                       + " (KIND VARCHAR(32) NOT NULL, NAME VARCHAR(512) NOT NULL, ID INTEGER NOT NULL,"
                       + " OBJ BLOB NOT NULL, PRIMARY KEY (KIND, NAME))");
        }
        // A new system starts with its own server type ICM, served by the stand-in's DKDatastoreICM.
        if (get("SERVERTYPE", "ICM") == null)
        {
            DKServerTypeDefFed icm = new DKServerTypeDefFed(null);
            icm.setDatasttype("ICM");
            icm.setJavaClass("com.ibm.mm.sdk.server.DKDatastoreICM");
            icm.setGuiClass("DKGuiICM");
            icm.setCppClass("DKDatastoreICM.dll");
            icm.setAXClass("DKAxICM");
            add("SERVERTYPE", "ICM", 2403, icm);
        }
    }

    private String table()
    {
        return schema + ".STUBOBJECTS";
    }

    /**
     * Adds obj under kind and name with the next ID of its kind, which it returns; a name already
     * there throws DKException with dupErrorId.
     */
    public synchronized int add(String kind, String name, int dupErrorId, Serializable obj) throws DKException
    {
        if (get(kind, name) != null)
            throw new DKException(kind + " " + name + " already exists", dupErrorId);
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO " + table() + " (KIND, NAME, ID, OBJ) VALUES (?, ?, ?, ?)"))
        {
            int id = nextId(kind);
            if (obj instanceof Stored)
                ((Stored) obj).storedAs(id);
            ps.setString(1, kind);
            ps.setString(2, name);
            ps.setInt(3, id);
            ps.setBytes(4, serialize(obj));
            ps.executeUpdate();
            commit();
            return id;
        }
        catch (Exception e)
        {
            throw failed(e);
        }
    }

    private int nextId(String kind) throws SQLException
    {
        try (PreparedStatement ps = con.prepareStatement("SELECT COALESCE(MAX(ID), 0) + 1 FROM " + table() + " WHERE KIND = ?"))
        {
            ps.setString(1, kind);
            try (ResultSet rs = ps.executeQuery())
            {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    /** The object stored under kind and name, or null. */
    public synchronized Object get(String kind, String name) throws DKException
    {
        DKSequentialCollection found = select("SELECT OBJ FROM " + table() + " WHERE KIND = ? AND NAME = ?", kind, name);
        dkIterator it = found.createIterator();
        return it.more() ? it.next() : null;
    }

    /** Every object of a kind, in the order they were added. */
    public synchronized DKSequentialCollection list(String kind) throws DKException
    {
        return select("SELECT OBJ FROM " + table() + " WHERE KIND = ? ORDER BY ID", kind);
    }

    /** The names of every object of a kind, in the order they were added. */
    public synchronized String[] names(String kind) throws DKException
    {
        java.util.Vector names = new java.util.Vector();
        try (PreparedStatement ps = con.prepareStatement("SELECT NAME FROM " + table() + " WHERE KIND = ? ORDER BY ID"))
        {
            ps.setString(1, kind);
            try (ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                    names.addElement(rs.getString(1));
            }
            commit();
            return (String[]) names.toArray(new String[names.size()]);
        }
        catch (SQLException e)
        {
            throw failed(e);
        }
    }

    private DKSequentialCollection select(String sql, String... values) throws DKException
    {
        DKSequentialCollection result = new DKSequentialCollection();
        try (PreparedStatement ps = con.prepareStatement(sql))
        {
            for (int i = 0; i < values.length; i++)
                ps.setString(i + 1, values[i]);
            try (ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                {
                    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(rs.getBytes(1))))
                    {
                        result.addElement(in.readObject());
                    }
                }
            }
            commit();
            return result;
        }
        catch (Exception e)
        {
            throw failed(e);
        }
    }

    /**
     * Writes a workflow item's name into ICMSTNLSKEYWORDS under its class and code, in the
     * default language that ICMSTSYSCONTROL holds.
     */
    public synchronized void addKeyword(int keywordClass, int code, String name) throws DKException
    {
        try (PreparedStatement ps = con.prepareStatement(
                "INSERT INTO " + schema + ".ICMSTNLSKEYWORDS (KEYWORDCLASS, KEYWORDCODE, LANGUAGECODE, KEYWORDNAME)"
                + " SELECT ?, ?, LANGUAGECODE, ? FROM " + schema + ".ICMSTSYSCONTROL"))
        {
            ps.setInt(1, keywordClass);
            ps.setInt(2, code);
            ps.setString(3, name);
            ps.executeUpdate();
            commit();
        }
        catch (SQLException e)
        {
            throw failed(e);
        }
    }

    private void commit() throws SQLException
    {
        if (!con.getAutoCommit())
            con.commit();
    }

    private static byte[] serialize(Serializable obj) throws java.io.IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(obj);
        }
        return bytes.toByteArray();
    }

    private DKException failed(Exception e)
    {
        try
        {
            if (!con.getAutoCommit())
                con.rollback();
        }
        catch (SQLException ignored)
        {
        }
        DKException dk = new DKException(e.toString(), 0);
        dk.initCause(e);
        return dk;
    }
}
