/*
 * Converts plugin data between the data-layer PluginEntity and the presentation-layer PluginModel,
 * in both directions, by copying properties through BeanUtils.copyProperties. The single-object
 * transforms reject null. transformCollection builds on the entity-to-model transform, so a null
 * element inside a list also throws.
 */
package com.jc.android.lookforher_h5.main.presentation.mapper;

import com.jc.android.base.data.utils.BeanUtils;
import com.jc.android.lookforher_h5.main.data.entity.PluginEntity;
import com.jc.android.lookforher_h5.main.presentation.model.PluginModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 实体类之间的转换
 */
public class PluginModelDataMapper {
	
	public PluginModel transform(PluginEntity entity){
		PluginModel model;
		if(entity == null){
			throw new IllegalArgumentException("Cannot transform a null value");
		}else{
			model = BeanUtils.copyProperties(entity, PluginModel.class);
		}
		return model;
	}
	
	public PluginEntity transform(PluginModel model){
		PluginEntity entity;
		if(model == null){
			throw new IllegalArgumentException("Cannot transform a null value");
		}else{
			entity = BeanUtils.copyProperties(model, PluginEntity.class);
		}
		return entity;
	}
	
	/**
	 * Returns a new list, empty rather than null when the input is null or empty, in the same
	 * order as the input.
	 */
	public List<PluginModel> transformCollection(List<PluginEntity> entitys){
		final List<PluginModel> models = new ArrayList<>();
		if (entitys != null && !entitys.isEmpty()) {
			for (PluginEntity temp : entitys) {
				models.add(transform(temp));
			}
		}
		return models;
	}

}
