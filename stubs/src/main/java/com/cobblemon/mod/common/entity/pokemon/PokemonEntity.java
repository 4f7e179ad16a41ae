// Stand-in for Cobblemon's PokemonEntity.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import net.minecraft.*;

public class PokemonEntity extends class_1297 {
    private final PokemonProperties properties;

    public PokemonEntity(class_1937 world, PokemonProperties properties) {
        super(world);
        this.properties = properties;
    }

    public String toString() { return properties + " at " + method_23317() + " " + method_23318() + " " + method_23321(); }
}
