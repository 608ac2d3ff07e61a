// Fills the page's placeholders; PrivacyActivity calls these once the page has loaded.
function fill(cls, text) { document.querySelectorAll('.' + cls).forEach(function (e) { e.textContent = text; }); }
function setCompany(name) { fill('company', name); }
function textModify(name) { fill('app', name); }
function setQQ(qq) { fill('qq', qq); }
