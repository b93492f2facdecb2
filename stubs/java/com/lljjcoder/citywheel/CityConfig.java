// Stand-in for CityPickerView (com.lljjcoder): settings of the city picker, made with
// CityConfig.Builder: whether the lists wrap around, and the province/city/district first marked.
package com.lljjcoder.citywheel;

public class CityConfig {

    private final String defaultProvinceName;
    private final String defaultCityName;
    private final String defaultDistrict;

    private CityConfig(Builder builder) {
        this.defaultProvinceName = builder.province;
        this.defaultCityName = builder.city;
        this.defaultDistrict = builder.district;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public static class Builder {
        /** Kept as a value only: the stand-in's lists do not wrap around. */
        private boolean cityCyclic = true;
        private String province;
        private String city;
        private String district;

        public Builder() {
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
