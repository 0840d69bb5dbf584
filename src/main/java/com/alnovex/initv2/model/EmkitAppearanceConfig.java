/*
 * Wallet appearance values that saveEMWalletAppearenceConfig stores as Gson JSON in preferences.
 * The class has setters only, so the values are read back only through that JSON. The field names
 * are its keys, so renaming one changes the stored format. Colors, the image reference and the
 * discount are plain strings with no format or range check.
 */
package com.alnovex.initv2.model;

public class EmkitAppearanceConfig {
    private String backButtonColor;
    /**
     * Defaults to false and, being primitive, is always written, unlike unset strings.
     */
    private boolean displayCCPromoText;
    private String navBarImage;
    private String primaryColor;
    private String primaryTextColor;
    private String promoCardDiscountPercentage;
    private String promoCardType;
    private String secondaryColor;
    private String secondaryTextColor;
    private String tournamentID;
    private String walletConfigDescription;

    public void setBackButtonColor(String backButtonColor) { this.backButtonColor = backButtonColor; }
    public void setDisplayCCPromoText(boolean displayCCPromoText) { this.displayCCPromoText = displayCCPromoText; }
    public void setNavBarImage(String navBarImage) { this.navBarImage = navBarImage; }
    public void setPrimaryColor(String primaryColor) { this.primaryColor = primaryColor; }
    public void setPrimaryTextColor(String primaryTextColor) { this.primaryTextColor = primaryTextColor; }
    public void setPromoCardDiscountPercentage(String promoCardDiscountPercentage) { this.promoCardDiscountPercentage = promoCardDiscountPercentage; }
    public void setPromoCardType(String promoCardType) { this.promoCardType = promoCardType; }
    public void setSecondaryColor(String secondaryColor) { this.secondaryColor = secondaryColor; }
    public void setSecondaryTextColor(String secondaryTextColor) { this.secondaryTextColor = secondaryTextColor; }
    public void setTournamentID(String tournamentID) { this.tournamentID = tournamentID; }
    public void setWalletConfigDescription(String walletConfigDescription) { this.walletConfigDescription = walletConfigDescription; }
}
