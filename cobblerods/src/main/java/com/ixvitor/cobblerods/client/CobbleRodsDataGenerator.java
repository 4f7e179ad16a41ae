/*
 * Fabric data-generation entrypoint, loaded only in the client environment, that creates one pack
 * and registers no providers on it.
 */
package com.ixvitor.cobblerods.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

@Environment(EnvType.CLIENT)
public class CobbleRodsDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		// The returned pack is discarded, so no providers are added to it.
		fabricDataGenerator.createPack();
	}
}
