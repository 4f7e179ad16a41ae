// Stand-in for Cobblemon's PokemonSpawnAction.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import kotlin.ranges.IntRange;
import net.minecraft.*;

public class PokemonSpawnAction extends SpawnAction<PokemonEntity> {
    private final SpawnCause cause;
    private final PokemonSpawnDetail detail;
    private final PokemonProperties props;

    public PokemonSpawnAction(SpawnCause cause, PokemonSpawnDetail detail) {
        this.cause = cause;
        this.detail = detail;
        this.props = detail.getPokemon().copy();
    }

    public PokemonProperties getProps() { return props; }
    public IntRange getLevelRange() { return props.deriveLevelRange(detail.getLevelRange()); }

    protected PokemonEntity run() {
        class_1297 at = cause.entity();
        IntRange range = getLevelRange();
        if (props.getLevel() == null && range != null) props.setLevel(range.getFirst() + at.method_59922().method_43048(range.getLast() - range.getFirst() + 1));
        PokemonEntity entity = props.createEntity(at.method_37908(), (class_3222) at);
        entity.method_5808(at.method_23317(), at.method_23318(), at.method_23321(), 0, 0);
        return at.method_37908().method_8649(entity) ? entity : null;
    }
}
