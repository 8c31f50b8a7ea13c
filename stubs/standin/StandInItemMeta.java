// Stand-in for the Minecraft server (see README): an item's name and lore; a skull's also keeps a profile.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInItemMeta implements ItemMeta {

    private String displayName;
    private List<String> lore;

    /**
     * A server also gives many other materials their own meta types, such as books or leather
     * armour.
     */
    public static ItemMeta of(Material type) {
        return type == Material.SKULL_ITEM ? new Skull() : new StandInItemMeta();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public StandInItemMeta clone() {
        try {
            return (StandInItemMeta) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    @Override
    public String toString() {
        return "'" + displayName + "'" + (lore == null ? "" : " [" + String.join(" | ", lore) + "]");
    }

    public static class Skull extends StandInItemMeta implements SkullMeta {

        private String owner;
        /** Set by reflection, as a real server's skull meta is, to give the head a texture. */
        private GameProfile profile;

        /**
         * Always true here and leaves profile as it is, where a server's skull meta returns false
         * for a name over sixteen characters and otherwise builds the profile from the name.
         */
        @Override
        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }

        @Override
        public Skull clone() {
            return (Skull) super.clone();
        }

        @Override
        public String toString() {
            String text = super.toString() + (owner == null ? "" : " owner=" + owner);
            if (profile != null) {
                for (Property texture : profile.getProperties().get("textures")) {
                    text += " texture=" + texture.getValue();
                }
            }
            return text;
        }
    }
}
